/*
 * Result payload for the overheard-answers list: BaseResultDO plus one page of OverHearInfo rows
 * and the total page count used for paging.
 */
package com.stock.talk.Model.overhear;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

public class OverHearResultDO extends BaseResultDO {
    /**
     * Null until setQuestionList runs, so read it only after the result is filled.
     */
    private List<OverHearInfo> questionList;
    //总页数
    private int totalPage;

    public List<OverHearInfo> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<OverHearInfo> questionList) {
        this.questionList = questionList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
