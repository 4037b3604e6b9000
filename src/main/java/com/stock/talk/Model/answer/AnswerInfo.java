/*
 * Plain holder for one question in my answer list, filled and read through setters and getters. It
 * carries the question's text and up to two images, string or int codes for visibility, answer
 * state and rating, and, once answered, the voice answer with its length, date and counts.
 */
package com.stock.talk.Model.answer;

/**
 * One question put to me, in my answer list.
 */
public class AnswerInfo {
    private String questionId;
    private String userIcon;
    private String nickName;
    private String content;
    //0 公开, 其他 私密
    private int askType;
    //"1" 待回答, "0" 已撤回, 其他 已回答
    private String questionType;
    //"0" 有用, "1" 没用, 其他 未评价
    private String evaluationType;
    //voice file URL
    private String myAnswer;
    //seconds of voice
    private String answerTime;
    /**
     * Date text kept as received. Nothing here parses it.
     */
    private String answerDate;
    /**
     * listenNum and praiseCount are plain counts that read 0 when never set.
     */
    private int listenNum;
    private int praiseCount;
    /**
     * Two fixed image slots. Each stays null when never set.
     */
    private String oneImage;
    private String twoImage;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 0 means public and any other value private, so an askType that was never set reads as
     * public.
     */
    public int getAskType() {
        return askType;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    /**
     * The state code is text, so compare it with equals against "1" or "0". Any other value means
     * answered.
     */
    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(String evaluationType) {
        this.evaluationType = evaluationType;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    /**
     * Seconds as text, so parse it before any arithmetic.
     */
    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getOneImage() {
        return oneImage;
    }

    public void setOneImage(String oneImage) {
        this.oneImage = oneImage;
    }

    public String getTwoImage() {
        return twoImage;
    }

    public void setTwoImage(String twoImage) {
        this.twoImage = twoImage;
    }
}
