/*
 * Plain holder for one overheard answer: the asker's icon, name and question, the master's voice
 * answer and icon, and the answer's length, date, listen count and praise count. Each is set and
 * read through getters and setters.
 */
package com.stock.talk.Model.overhear;

/**
 * One answer I paid to overhear; same names as MasterQuestion.
 */
public class OverHearInfo {
    private String questionId;
    private String askIcon;
    private String askName;
    private String askContent;
    //voice file URL
    private String masterAnswer;
    private String masterIcon;
    //seconds of voice
    private String answerTime;
    /**
     * Date text as received. Nothing here parses it.
     */
    private String answerDate;
    private int listenNum;
    private int praiseCount;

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

    /**
     * Returns the voice file's address as text, not the audio, so a player has to fetch it.
     */
    public String getMasterAnswer() {
        return masterAnswer;
    }

    public void setMasterAnswer(String masterAnswer) {
        this.masterAnswer = masterAnswer;
    }

    /**
     * Icon of the master who answered, separate from askIcon for the asker.
     */
    public String getMasterIcon() {
        return masterIcon;
    }

    public void setMasterIcon(String masterIcon) {
        this.masterIcon = masterIcon;
    }

    /**
     * Seconds as text, for example "45". Parse it before formatting a duration such as 0:45.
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

    /**
     * listenNum and praiseCount are ints that read 0 when never set.
     */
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
