/*
 * Bean for one question found by search. It holds only the question id and text, plus the
 * answerer's name and profession. Status, price and the voice answer are not part of it, so
 * showing them takes a fuller type such as QuestionDetail.
 */
package com.stock.talk.Model.search;

public class Question {
    private String questionId;
    private String question;
    private String answerName;
    private String answerProfession;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswerName() {
        return answerName;
    }

    public void setAnswerName(String answerName) {
        this.answerName = answerName;
    }

    public String getAnswerProfession() {
        return answerProfession;
    }

    public void setAnswerProfession(String answerProfession) {
        this.answerProfession = answerProfession;
    }
}
