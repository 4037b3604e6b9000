/*
 * Result payload for the listen tab: BaseResultDO plus a list of People and a list of
 * NormalQuestion entries, each of which stays null until its setter runs.
 */
package com.stock.talk.Model.people;

import com.stock.talk.Model.BaseResultDO;
import com.stock.talk.Model.normalQuestion.NormalQuestion;

import java.util.List;

public class ListenResultDO extends BaseResultDO {
    private List<People> peopleList;
    private List<NormalQuestion> questionList;

    public List<People> getPeopleList() {
        return peopleList;
    }

    public void setPeopleList(List<People> peopleList) {
        this.peopleList = peopleList;
    }

    public List<NormalQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<NormalQuestion> questionList) {
        this.questionList = questionList;
    }
}
