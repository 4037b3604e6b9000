/*
 * Plain data holder for one master entry in the discovery lists: icon, name, id, profession,
 * answer and listener counts, and follow state. Each field has a getter and setter that neither
 * checks nor converts the value.
 */
package com.stock.talk.Model.recommend;

/**
 * 类 : Master
 * 功能 : 大师
 */

public class Master {

    //头像
    private String masterIcon;

    //名称
    private String masterName;

    //id
    private String masterId;

    //职业
    private String masterProsession;

    //回答数目
    private int answerNum;

    //  听众数目
    private int  listenNum;

    //是否被关注 0未关注  1 关注我
    private int focusType;

    public String getMasterIcon() {
        return masterIcon;
    }

    public void setMasterIcon(String masterIcon) {
        this.masterIcon = masterIcon;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getMasterProsession() {
        return masterProsession;
    }

    public void setMasterProsession(String masterProsession) {
        this.masterProsession = masterProsession;
    }

    /**
     * The counts are plain ints that default to 0 until set, so an unfilled master reads as zero
     * answers and zero listeners.
     */
    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    /**
     * Returns the raw int flag unchanged; the setter accepts any int, so callers compare it
     * against the documented 0 and 1 themselves.
     */
    public int getFocusType() {
        return focusType;
    }

    public void setFocusType(int focusType) {
        this.focusType = focusType;
    }
}
