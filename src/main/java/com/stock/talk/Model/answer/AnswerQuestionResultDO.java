/*
 * Wraps one QuestionInfo alongside whatever BaseResultDO carries; questionInfo stays null until
 * setQuestionInfo runs.
 */
package com.stock.talk.Model.answer;

import com.stock.talk.Model.BaseResultDO;

public class AnswerQuestionResultDO extends BaseResultDO {
    private QuestionInfo questionInfo;

    public QuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(QuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }
}
