/*
 * Bean for one entry in the user's own list of questions and follow-ups: content, visibility,
 * status, ask date, answerer, and the voice answer with its counts. askType reads the opposite way
 * to QuestionDetail.isOpen, because here 0 means public. The status is held as a String rather
 * than an int.
 */
package com.stock.talk.Model.question;

/**
 * One of my questions or follow-ups.
 */
public class QuestionInfo {
    private String questionId;
    private String content;
    //0 公开, 其他 私密
    private int askType;
    //"1" 待回答, "0" 已撤回, 其他 已回答
    private String questionType;
    private String askDate;
    private String answerName;
    private String answerIcon;
    //voice file URL
    private String answer;
    //seconds of voice
    private String answerTime;
    /**
     * Both counts are ints and start at 0 until set.
     */
    private int listenNum;
    private int praiseCount;
    /**
     * At most two image strings; each stays null when there is no image.
     */
    private String oneImage;
    private String twoImage;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAskType() {
        return askType;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    /**
     * The value is text, so a caller must compare with equals("1") or equals("0"), not ==. It is
     * null until set.
     */
    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getAskDate() {
        return askDate;
    }

    public void setAskDate(String askDate) {
        this.askDate = askDate;
    }

    public String getAnswerName() {
        return answerName;
    }

    public void setAnswerName(String answerName) {
        this.answerName = answerName;
    }

    public String getAnswerIcon() {
        return answerIcon;
    }

    public void setAnswerIcon(String answerIcon) {
        this.answerIcon = answerIcon;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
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
