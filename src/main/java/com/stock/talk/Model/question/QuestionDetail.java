/*
 * Bean that holds the full detail of one question. It carries the text and category, who asked and
 * who answered, the answerer's counts, status flags coded as ints, the voice answer with its
 * length, and the listen price and counts. There is no logic here: each getter returns the field
 * as its setter stored it, so the ints start at 0 and the strings at null. Several flags give 0 a
 * meaning (private, withdrawn, time-limited free, not yet paid, not evaluated), so a field that
 * was never set reads as that state rather than as unknown.
 */
package com.stock.talk.Model.question;

public class QuestionDetail {
    /**
     * Ids are kept as text; nothing here parses or checks them.
     */
    private String questionId;
    private String question;
    private String questionCategory;
    /**
     * The asker and the answerer each arrive as an id, a name and an icon string, and the answerer
     * also has a profession.
     */
    private String askId;
    private String askName;
    private String askIcon;
    private String answerId;
    private String answerName;
    private String answerIcon;
    private String answerProfession;
    //answerer's listeners
    private int focusNum;
    //answerer's answers
    private int answerNum;
    //1 公开, 0 私密
    private int isOpen;
    //0 已撤回, 1 待回答, 2 已回答
    private int isAnswer;
    //0 限时免费, 其他 付费
    private int questionType;
    //free time left
    private String freeTime;
    //voice file URL
    private String answer;
    //seconds of voice
    private String questionTime;
    /**
     * Kept as text beside questionTime; this class does not define or check its format.
     */
    private String answerTime;
    //0 not yet paid to listen
    private int isting;
    //chips to listen
    private int proportion;
    //0 未评价
    private int evaluationType;
    //1 may ask a follow-up
    private int furtherAskType;
    /**
     * An int starting at 0 and separate from focusNum, which the comment above says counts the
     * answerer's listeners.
     */
    private int listenNum;
    //praise count
    private int isPraise;
    //reward count
    private int likeNum;
    /**
     * Room for at most two image strings, each null when unset. A third image would need a new
     * field, because there is no list.
     */
    private String oneImage;
    private String twoImage;

    /**
     * The accessors have no side effects or validation, and setting one field never changes
     * another.
     */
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

    public String getQuestionCategory() {
        return questionCategory;
    }

    public void setQuestionCategory(String questionCategory) {
        this.questionCategory = questionCategory;
    }

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getAskName() {
        return askName;
    }

    public void setAskName(String askName) {
        this.askName = askName;
    }

    public String getAskIcon() {
        return askIcon;
    }

    public void setAskIcon(String askIcon) {
        this.askIcon = askIcon;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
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

    public String getAnswerProfession() {
        return answerProfession;
    }

    public void setAnswerProfession(String answerProfession) {
        this.answerProfession = answerProfession;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(int focusNum) {
        this.focusNum = focusNum;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    /**
     * Callers test for 0, which means time-limited free. Any other value, negative ones included,
     * falls into the paid case.
     */
    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(String questionTime) {
        this.questionTime = questionTime;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public int getIsting() {
        return isting;
    }

    public void setIsting(int isting) {
        this.isting = isting;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public int getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(int evaluationType) {
        this.evaluationType = evaluationType;
    }

    public int getFurtherAskType() {
        return furtherAskType;
    }

    public void setFurtherAskType(int furtherAskType) {
        this.furtherAskType = furtherAskType;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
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
