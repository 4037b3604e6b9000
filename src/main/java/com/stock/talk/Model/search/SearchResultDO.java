/*
 * Result payload for search: BaseResultDO plus the matched people and questions and a total page
 * count. Both lists use the search-package types, not the listen-tab People.
 */
package com.stock.talk.Model.search;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

public class SearchResultDO extends BaseResultDO {
    private List<People> peopleList;
    private List<Question> questionList;
    //总页数
    private int totalPage;

    public List<People> getPeopleList() {
        return peopleList;
    }

    public void setPeopleList(List<People> peopleList) {
        this.peopleList = peopleList;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    /**
     * One page count covers both lists, and it reads 0 when unset.
     */
    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
