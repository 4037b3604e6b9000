/*
 * Shows TrendsInfo entries as item_trends rows with the user's icon, name, content and date. Each
 * row's click listener starts QuestionDetailActivity for the question that entry refers to,
 * passing the id under the key "id", the same way the search question rows do. The caller's list
 * is kept by reference, and a new row is inflated on every getView call.
 */
package com.stock.talk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.stock.talk.Activity.QuestionDetailActivity;
import com.stock.talk.Model.trends.TrendsInfo;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;

import java.util.List;

/**
 * Adapter for dynamics. Each row opens the question it is about.
 */
public class TrendsAdapter extends BaseAdapter {
    private List<TrendsInfo> mLists;
    private Context mContext;

    public TrendsAdapter(Context context, List<TrendsInfo> lists) {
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
        final TrendsInfo info = mLists.get(index);
        // A new row is inflated on every call, and the passed-in view is ignored.
        View itemView = View.inflate(mContext, R.layout.item_trends, null);

        ImageUtil.displayImage(info.getUserIcon(), (ImageView) itemView.findViewById(R.id.HeadImg));
        ((TextView) itemView.findViewById(R.id.UserName)).setText(info.getUserName());
        ((TextView) itemView.findViewById(R.id.Content)).setText(info.getContent());
        ((TextView) itemView.findViewById(R.id.DateTime)).setText(info.getDate());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                // This is the same "id" extra the search question rows use, so the detail screen
                // reads a single key from both places.
                intent.putExtra("id", info.getQuestionId());
                mContext.startActivity(intent);
            }
        });
        return itemView;
    }
}
