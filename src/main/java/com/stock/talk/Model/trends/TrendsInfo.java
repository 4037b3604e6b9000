/*
 * Bean for one activity entry: the question it points to, the user shown (id, name and icon), the
 * text and a date string. The fields are stored as given, and the date is plain text that is
 * neither parsed nor sorted here.
 */
package com.stock.talk.Model.trends;

/**
 * One dynamic (an answer given) of a master.
 */
public class TrendsInfo {
    /**
     * questionId links the entry to a question, while userId names the person shown, so the two
     * must not be swapped when the bean is filled.
     */
    private String questionId;
    private String userId;
    private String userName;
    private String userIcon;
    private String content;
    private String date;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
