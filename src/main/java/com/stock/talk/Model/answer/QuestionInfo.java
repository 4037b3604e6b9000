/*
 * Plain holder for the single question on the answer screen, set and read through getters and
 * setters. Unlike AnswerInfo, it has an ask date but no answer, state or count fields.
 */
package com.stock.talk.Model.answer;

/**
 * The question being answered on the answer screen.
 */
public class QuestionInfo {
    private String questionId;
    private String userIcon;
    private String nickName;
    private String content;
    //0 公开, 其他 私密
    private int askType;
    /**
     * Date text as received, not parsed or formatted here.
     */
    private String askDate;
    /**
     * At most two images. Each slot stays null when never set.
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
     * 0 means public and any other value private. An unset field is 0, so it reads as public.
     */
    public int getAskType() {
        return askType;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public String getAskDate() {
        return askDate;
    }

    public void setAskDate(String askDate) {
        this.askDate = askDate;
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
