/*
 * One page of news: newsList holds HotInfo entries, and totalPage is the number of pages, 0 until
 * set.
 */
package com.stock.talk.Model.hot;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

public class HotResultDO extends BaseResultDO {
    private List<HotInfo> newsList;
    //总页数
    private int totalPage;

    public List<HotInfo> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<HotInfo> newsList) {
        this.newsList = newsList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
