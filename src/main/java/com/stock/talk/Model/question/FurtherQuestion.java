/*
 * Holds one follow-up question and its answer as five strings, each with a plain getter and setter
 * that stores or returns the value unchanged.
 */
package com.stock.talk.Model.question;

public class FurtherQuestion {
    /**
     * All fields start as null until their setters run.
     */
    private String furtherQuestion;
    private String furtherAnswer;
    /**
     * Three separate time strings are kept here. None is parsed or checked against the others, so
     * they can disagree.
     */
    private String furtherAnswerTime;
    private String furtherDate;
    private String furtherAnswerDate;

    public String getFurtherQuestion() {
        return furtherQuestion;
    }

    public void setFurtherQuestion(String furtherQuestion) {
        this.furtherQuestion = furtherQuestion;
    }

    public String getFurtherAnswer() {
        return furtherAnswer;
    }

    public void setFurtherAnswer(String furtherAnswer) {
        this.furtherAnswer = furtherAnswer;
    }

    public String getFurtherAnswerTime() {
        return furtherAnswerTime;
    }

    public void setFurtherAnswerTime(String furtherAnswerTime) {
        this.furtherAnswerTime = furtherAnswerTime;
    }

    public String getFurtherDate() {
        return furtherDate;
    }

    public void setFurtherDate(String furtherDate) {
        this.furtherDate = furtherDate;
    }

    public String getFurtherAnswerDate() {
        return furtherAnswerDate;
    }

    public void setFurtherAnswerDate(String furtherAnswerDate) {
        this.furtherAnswerDate = furtherAnswerDate;
    }
}
