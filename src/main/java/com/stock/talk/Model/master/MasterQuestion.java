/*
 * Holds one question put to an answerer, with the answer text, icons, timing strings and counters,
 * as a mutable bean whose accessors store and return fields unchanged. Its fields match
 * GQuestion's one for one, apart from freeTime being named freeTiem there, so matching the two
 * classes by member name does not pair that one field.
 */
package com.stock.talk.Model.master;

public class MasterQuestion {
    private String questionId;
    private String askIcon;
    private String askName;
    private String askContent;
    private String masterAnswer;
    private String masterIcon;
    /**
     * answerTime and answerDate are separate strings with no check that they agree.
     */
    private String answerTime;
    private String answerDate;
    /**
     * listenNum and praiseCount are int and start at 0. questionType is an int too, with no set of
     * allowed values enforced here.
     */
    private int listenNum;
    private int praiseCount;
    private int questionType;
    /**
     * freeTime is held as a string and never parsed; it stays null until setFreeTime is called.
     */
    private String freeTime;

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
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

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
