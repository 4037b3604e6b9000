/*
 * Bundles a question's detail, one follow-up and a related question on top of BaseResultDO's
 * content. Each part is set and read independently, and any of them may be null.
 */
package com.stock.talk.Model.question;

import com.stock.talk.Model.BaseResultDO;

public class QuestionDefailtDO extends BaseResultDO{
    private QuestionDetail questionDetail;
    private FurtherQuestion furtherQuestion;
    /**
     * questionList holds a single RecommendQuestion, not a collection, so its getter yields at
     * most one related question.
     */
    private RecommendQuestion questionList;

    public QuestionDetail getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(QuestionDetail questionDetail) {
        this.questionDetail = questionDetail;
    }

    public FurtherQuestion getFurtherQuestion() {
        return furtherQuestion;
    }

    public void setFurtherQuestion(FurtherQuestion furtherQuestion) {
        this.furtherQuestion = furtherQuestion;
    }

    public RecommendQuestion getQuestionList() {
        return questionList;
    }

    public void setQuestionList(RecommendQuestion questionList) {
        this.questionList = questionList;
    }
}
