/*
 * One page of the home list, with NormalQuestion items. totalPage gives the page count; with
 * totalPage 4, a pager stops after asking for page 4.
 */
package com.stock.talk.Model.home;

import com.stock.talk.Model.BaseResultDO;
import com.stock.talk.Model.normalQuestion.NormalQuestion;

import java.util.List;

public class HomeResuleDO extends BaseResultDO {
    private List<NormalQuestion> questionList;
    //总页数
    private int totalPage;

    public List<NormalQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<NormalQuestion> questionList) {
        this.questionList = questionList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
