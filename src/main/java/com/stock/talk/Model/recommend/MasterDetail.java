/*
 * Plain data holder for the master detail screen. It carries the profile fields that Master also
 * has, plus the master flag, introduction, follow state, question price, settlement proportion,
 * free-question time, earned amount and the viewing user's chips. Every value is set and read
 * through a getter and setter with no checks.
 */
package com.stock.talk.Model.recommend;

/**
 * 类 : MasterDetail
 * 功能 : 大师详情
 */

public class MasterDetail {

    /**
     * Icon, name and id match Master's fields, but the profession field is named masterProfession
     * here and masterProsession there, so copying between the two types needs an explicit mapping.
     */
    private String masterIcon;

    private String masterName;

    private String masterId;


    //是否大师  0非大师  1大师
    private int masterType;


    //职位
    private String masterProfession;

    //听众数目
    private int masterListenNum;

    //大师介绍
    private String masterIntroduction;

    //是否已关注
    private int isFocus;

    //问答价格
    private float money;

    //大师结算比例
    private float proportion;

    //免费问答时间
    private String freeTime;

    //获得金额
    private String getMoney;

    //用户筹码
    private float userChips;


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

    /**
     * An int flag rather than a boolean; nothing here limits it to the 0 and 1 named in its field
     * comment.
     */
    public int getMasterType() {
        return masterType;
    }

    public void setMasterType(int masterType) {
        this.masterType = masterType;
    }

    public String getMasterProfession() {
        return masterProfession;
    }

    public void setMasterProfession(String masterProfession) {
        this.masterProfession = masterProfession;
    }

    public int getMasterListenNum() {
        return masterListenNum;
    }

    public void setMasterListenNum(int masterListenNum) {
        this.masterListenNum = masterListenNum;
    }

    public String getMasterIntroduction() {
        return masterIntroduction;
    }

    public void setMasterIntroduction(String masterIntroduction) {
        this.masterIntroduction = masterIntroduction;
    }

    /**
     * Kept as an int like Master.focusType, so bean tools see it through getIsFocus rather than an
     * is-prefixed boolean accessor.
     */
    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    /**
     * money and proportion are floats, while getMoney and freeTime are held as strings; no
     * arithmetic combines them in this class.
     */
    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    /**
     * The field itself is called getMoney, so the accessor becomes getGetMoney, and bean-based
     * serializers expose it as a property named getMoney.
     */
    public String getGetMoney() {
        return getMoney;
    }

    public void setGetMoney(String getMoney) {
        this.getMoney = getMoney;
    }

    public float getUserChips() {
        return userChips;
    }

    public void setUserChips(float userChips) {
        this.userChips = userChips;
    }
}
