/*
 * Paged response for the trends feed. It adds to BaseResultDO a total page count and two
 * TrendsInfo lists, a personal one and a general one.
 */
package com.stock.talk.Model.trends;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

/**
 * 类 : TrendsListResultDO
 * 功能 : 动态返回列表
 */

public class TrendsListResultDO extends BaseResultDO {

    //总页数
    private int totalPage;
    /**
     * Both lists start null and their setters replace them whole; totalPage reads 0 when a
     * response never sets it.
     */
    private List<TrendsInfo> personalDynamicList;
    private List<TrendsInfo> dynamicList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<TrendsInfo> getPersonalDynamicList() {
        return personalDynamicList;
    }

    public void setPersonalDynamicList(List<TrendsInfo> personalDynamicList) {
        this.personalDynamicList = personalDynamicList;
    }

    public List<TrendsInfo> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<TrendsInfo> dynamicList) {
        this.dynamicList = dynamicList;
    }
}
