/*
 * Carries one page of FollowInfo entries plus a page count on top of BaseResultDO's content. The
 * getter hands back the very list that was set, not a copy.
 */
package com.stock.talk.Model.follow;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

public class FollowListDO extends BaseResultDO{
    private List<FollowInfo> peopleList;
    private int totalPage;

    public List<FollowInfo> getPeopleList() {
        return peopleList;
    }

    public void setPeopleList(List<FollowInfo> peopleList) {
        this.peopleList = peopleList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
