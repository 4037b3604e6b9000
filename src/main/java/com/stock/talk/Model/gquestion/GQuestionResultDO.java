/*
 * One page of GQuestion items plus totalPage, the page count a pager checks before asking for the
 * next page. The list stays null and the count 0 until they are set.
 */
package com.stock.talk.Model.gquestion;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

public class GQuestionResultDO extends BaseResultDO {
    private List<GQuestion> questionList;
    //总页数
    private int totalPage;

    public List<GQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<GQuestion> questionList) {
        this.questionList = questionList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
