/*
 * Plain holder for a listed question: its id and text, the answerer's name, profession and icon,
 * and the free-or-paid flag with the free minutes left.
 */
package com.stock.talk.Model.normalQuestion;

/**
 * One answered question in the home, category and listen lists.
 */
public class NormalQuestion {
    private String questionId;
    private String question;
    //the answerer
    private String userName;
    private String profession;
    private String userIcon;
    //0 限时免费, 其他 付费
    private int questionType;
    //minutes left of the free time
    private int time;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /**
     * 0 marks a limited-time free question and any other value a paid one, so an unset field reads
     * as free.
     */
    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    /**
     * Minutes left as a plain int, read together with questionType 0; for example, 90 means an
     * hour and a half of free time left.
     */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
