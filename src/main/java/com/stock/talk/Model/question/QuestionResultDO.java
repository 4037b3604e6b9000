/*
 * Result payload for the user's own questions: BaseResultDO plus a QuestionInfo list, which stays
 * null until set. It carries no page count.
 */
package com.stock.talk.Model.question;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

public class QuestionResultDO extends BaseResultDO {
    private List<QuestionInfo> questionList;

    public List<QuestionInfo> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionInfo> questionList) {
        this.questionList = questionList;
    }
}
