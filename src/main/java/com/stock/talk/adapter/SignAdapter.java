/*
 * Lists SignInfo records in item_sign rows, showing each record's date and its chips as "+", the
 * count and 筹码, so 5 chips read "+5筹码". The caller's list is kept by reference, and a new row is
 * inflated for every getView call.
 */
package com.stock.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.stock.talk.Model.sign.SignInfo;
import com.stock.talk.R;

import java.util.List;

/**
 * Adapter for my sign-in records: the day and the chips it gave.
 */
public class SignAdapter extends BaseAdapter {
    private List<SignInfo> mLists;
    private Context mContext;

    public SignAdapter(Context context, List<SignInfo> lists){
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
        SignInfo info = mLists.get(index);
        View itemView = View.inflate(mContext, R.layout.item_sign, null);

        ((TextView)itemView.findViewById(R.id.DateTime)).setText(info.getDate());
        ((TextView)itemView.findViewById(R.id.Chips)).setText("+" + info.getChips() + "筹码");

        return itemView;
    }
}
