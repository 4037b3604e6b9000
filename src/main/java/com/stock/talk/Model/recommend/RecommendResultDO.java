/*
 * Response payload for the master discovery screen. It extends BaseResultDO with four separate
 * lists of Master entries: talents, new masters, recommended masters and popular masters. Each
 * list is replaced and read whole, and none is initialised, so any list a response leaves unfilled
 * stays null.
 */
package com.stock.talk.Model.recommend;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

/**
 * 类 : RecommendResultDO
 * 功能 : 大师发现返回集合
 */

public class RecommendResultDO extends BaseResultDO {

   //达人集合
    private List<Master> talentList;
   //新晋大师集合
    private List<Master> newMasterList;
   //推荐大师集合
    private List<Master> recommendMasterList;

    //人气大师
    private List<Master> popularMasterList;

    public List<Master> getNewMasterList() {
        return newMasterList;
    }

    public void setNewMasterList(List<Master> newMasterList) {
        this.newMasterList = newMasterList;
    }

    public List<Master> getRecommendMasterList() {
        return recommendMasterList;
    }

    public void setRecommendMasterList(List<Master> recommendMasterList) {
        this.recommendMasterList = recommendMasterList;
    }

    public List<Master> getTalentList() {
        return talentList;
    }

    public void setTalentList(List<Master> talentList) {
        this.talentList = talentList;
    }

    /**
     * Has no default like the other three lists, so readers need a null check before iterating it.
     */
    public List<Master> getPopularMasterList() {
        return popularMasterList;
    }

    public void setPopularMasterList(List<Master> popularMasterList) {
        this.popularMasterList = popularMasterList;
    }
}
