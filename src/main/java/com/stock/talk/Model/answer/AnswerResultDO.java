/*
 * One page of my answer list: questionList holds that page's AnswerInfo items, and totalPage is
 * the page count that a pager compares with the page it asked for before loading more.
 */
package com.stock.talk.Model.answer;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

public class AnswerResultDO extends BaseResultDO {
    private List<AnswerInfo> questionList;
    //总页数
    private int totalPage;

    public List<AnswerInfo> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<AnswerInfo> questionList) {
        this.questionList = questionList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
