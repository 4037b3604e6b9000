/*
 * Fills an item_user_layout row for each People record from a search: name, profession, the answer
 * count followed by 个回答, the listener count followed by 个收听, and the user's icon. The constructor
 * keeps the caller's list by reference, so getCount and getView read it as it is at call time. The
 * adapter sets no click handling of its own.
 */
package com.stock.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.stock.talk.Model.search.People;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;

import java.util.List;

/**
 * Adapter for people found by a search, in the same row as the search screen's people. The row tap
 * is left to the list's item click.
 */
public class SearchPeopleAdapter extends BaseAdapter {
    private List<People> mLists;
    private Context mContext;

    public SearchPeopleAdapter(Context context, List<People> lists){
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
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        People info = mLists.get(index);
        // A new row is inflated on every call, and the passed-in view is ignored.
        View itemView = View.inflate(mContext, R.layout.item_user_layout, null);

        ((TextView)itemView.findViewById(R.id.Name)).setText(info.getUserName());
        ((TextView)itemView.findViewById(R.id.Professional)).setText(info.getProfession());
        ((TextView)itemView.findViewById(R.id.QuestionCount)).setText(info.getAnswerNum() + "个回答");
        ((TextView)itemView.findViewById(R.id.FansCount)).setText(info.getListenNum() + "个收听");
        // Loading the icon is left to ImageUtil, which is handed the URL and the target view.
        ImageUtil.displayImage(info.getUserIcon(), (ImageView)itemView.findViewById(R.id.HeadImg));

        return itemView;
    }
}
