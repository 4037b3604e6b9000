/*
 * Holds one asked question together with its answer and counters as a mutable bean. Every accessor
 * stores or returns its field unchanged, with no checks or conversions. It keeps the same set of
 * fields as MasterQuestion, except that its free-time field is named freeTiem.
 */
package com.stock.talk.Model.gquestion;

public class GQuestion {
    private String questionId;
    private String askIcon;
    private String askName;
    private String askContent;
    private String masterAnswer;
    private String masterIcon;
    /**
     * answerTime and answerDate are plain strings. Nothing here parses or formats them, so their
     * layout is whatever the caller sets.
     */
    private String answerTime;
    private String answerDate;
    /**
     * listenNum and praiseCount are primitive int counters that start at 0 and are not bounded or
     * checked for negatives.
     */
    private int listenNum;
    private int praiseCount;
    private int questionType;
    /**
     * freeTiem is a string like the times above, not a number, and it is null until setFreeTiem is
     * called.
     */
    private String freeTiem;

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getFreeTiem() {
        return freeTiem;
    }

    public void setFreeTiem(String freeTiem) {
        this.freeTiem = freeTiem;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAskIcon() {
        return askIcon;
    }

    public void setAskIcon(String askIcon) {
        this.askIcon = askIcon;
    }

    public String getAskName() {
        return askName;
    }

    public void setAskName(String askName) {
        this.askName = askName;
    }

    public String getAskContent() {
        return askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }

    public String getMasterAnswer() {
        return masterAnswer;
    }

    public void setMasterAnswer(String masterAnswer) {
        this.masterAnswer = masterAnswer;
    }

    public String getMasterIcon() {
        return masterIcon;
    }

    public void setMasterIcon(String masterIcon) {
        this.masterIcon = masterIcon;
    }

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
}
