/*
 * Shows each Question found by a search as an item_question_sample row: the question text, then an
 * info line of 回答者: followed by the answerer's name, " | " and profession. Each row gets its own
 * click listener, which starts QuestionDetailActivity from the adapter's context with the question
 * id attached. The constructor keeps the caller's list by reference, so the counts follow it.
 */
package com.stock.talk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.stock.talk.Activity.QuestionDetailActivity;
import com.stock.talk.Model.search.Question;
import com.stock.talk.R;

import java.util.List;

/**
 * Adapter for questions found by a search. The list's item click only serves people, so each row
 * opens its question detail itself.
 */
public class SearchQuestionAdapter extends BaseAdapter {
    private List<Question> mLists;
    private Context mContext;

    public SearchQuestionAdapter(Context context, List<Question> lists){
        mContext = context;
        mLists = lists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        final Question info = mLists.get(index);
        // A new row is inflated on every call, and the passed-in view is never reused.
        View itemView = View.inflate(mContext, R.layout.item_question_sample, null);

        ((TextView)itemView.findViewById(R.id.Question)).setText(info.getQuestion());
        ((TextView)itemView.findViewById(R.id.Info)).setText("回答者:" + info.getAnswerName() + " | " + info.getAnswerProfession());

        // The listener sits on the whole row view and captures this row's final Question, so the
        // id is read from the right record when the tap comes.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                // The detail screen receives the question id under the key "id".
                intent.putExtra("id", info.getQuestionId());
                // The activity is launched from the context the adapter was built with.
                mContext.startActivity(intent);
            }
        });

        return itemView;
    }
}
