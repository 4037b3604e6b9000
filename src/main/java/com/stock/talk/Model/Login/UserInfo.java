/*
 * Holds one user's profile and account figures as a mutable bean. Each private field has a plain
 * getter and setter that store or return the value unchanged, with no validation, defaults or
 * derived values. Callers fill it through the setters and read it back through the getters, in any
 * order.
 */
package com.stock.talk.Model.Login;

public class UserInfo {
    /**
     * uid and the other String fields start as null, and their setters accept null or empty
     * strings without any check.
     */
    private String uid;
    private String inviteCode;
    private String nickName;
    /**
     * userType is a primitive int, so it reads 0 until set, and nothing here limits it to
     * particular values.
     */
    private int userType;
    private String profession;
    private String phoneNum;
    /**
     * money and incomeMoney are boxed Float, so they stay null until set. Unboxing an unset one
     * into a primitive float throws NullPointerException.
     */
    private Float money;
    /**
     * The Long counters (listenNum, inviteNum, myChips, myQuestions, myUnanswers,
     * myEavesdroppings) likewise start as null, so an unset count is distinguishable from a count
     * of 0.
     */
    private Long listenNum;
    private Float incomeMoney;
    private Long inviteNum;
    private Long myChips;
    private Long myQuestions;
    private Long myUnanswers;
    private Long myEavesdroppings;
    /**
     * isSign, freeType, messageType and restTime are primitive int, so an instance that never had
     * them set reports 0, which cannot be told apart from an explicit 0.
     */
    private int isSign;
    private int freeType;
    private int messageType;
    private int restTime;
    private String introduction;
    private String userIcon;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Returns the stored Float object as is, with no rounding, or null if setMoney was never
     * called.
     */
    public Float getMoney() {
        return money;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public Long getListenNum() {
        return listenNum;
    }

    public void setListenNum(Long listenNum) {
        this.listenNum = listenNum;
    }

    public Float getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(Float incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public Long getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(Long inviteNum) {
        this.inviteNum = inviteNum;
    }

    /**
     * Returns the same Long object passed to setMyChips, or null if it was never called.
     */
    public Long getMyChips() {
        return myChips;
    }

    public void setMyChips(Long myChips) {
        this.myChips = myChips;
    }

    public Long getMyQuestions() {
        return myQuestions;
    }

    public void setMyQuestions(Long myQuestions) {
        this.myQuestions = myQuestions;
    }

    public Long getMyUnanswers() {
        return myUnanswers;
    }

    public void setMyUnanswers(Long myUnanswers) {
        this.myUnanswers = myUnanswers;
    }

    public Long getMyEavesdroppings() {
        return myEavesdroppings;
    }

    public void setMyEavesdroppings(Long myEavesdroppings) {
        this.myEavesdroppings = myEavesdroppings;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getFreeType() {
        return freeType;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
