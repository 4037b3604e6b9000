/*
 * Describes one related question with its answer, a profession string, an answer time and a listen
 * count, as a bean whose accessors store and return fields unchanged.
 */
package com.stock.talk.Model.question;

public class RecommendQuestion {
    /**
     * sameQuestionId is a string and is not checked for uniqueness or format here.
     */
    private String sameQuestionId;
    private String sameQuestion;
    private String sameAnswer;
    private String sameProfession;
    private String sameAnswerTime;
    /**
     * sameListenNum is a primitive int, so an instance built without setSameListenNum reports 0
     * listens rather than null. sameAnswerTime, by contrast, stays a raw string.
     */
    private int sameListenNum;

    public String getSameQuestionId() {
        return sameQuestionId;
    }

    public void setSameQuestionId(String sameQuestionId) {
        this.sameQuestionId = sameQuestionId;
    }

    public String getSameQuestion() {
        return sameQuestion;
    }

    public void setSameQuestion(String sameQuestion) {
        this.sameQuestion = sameQuestion;
    }

    public String getSameAnswer() {
        return sameAnswer;
    }

    public void setSameAnswer(String sameAnswer) {
        this.sameAnswer = sameAnswer;
    }

    public String getSameProfession() {
        return sameProfession;
    }

    public void setSameProfession(String sameProfession) {
        this.sameProfession = sameProfession;
    }

    public String getSameAnswerTime() {
        return sameAnswerTime;
    }

    public void setSameAnswerTime(String sameAnswerTime) {
        this.sameAnswerTime = sameAnswerTime;
    }

    public int getSameListenNum() {
        return sameListenNum;
    }

    public void setSameListenNum(int sameListenNum) {
        this.sameListenNum = sameListenNum;
    }
}
