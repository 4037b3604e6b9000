/*
 * Turns a caller-owned list of followed people into rows showing name, profession and avatar.
 * Tapping a row opens PeopleDetailActivity for that person.
 */
package com.stock.talk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.stock.talk.Activity.PeopleDetailActivity;
import com.stock.talk.Model.follow.FollowInfo;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;

import java.util.List;

public class FollowAdapter extends BaseAdapter{
    /**
     * Stored by reference, and getCount reads its size live, so the caller must notify the adapter
     * after changing it.
     */
    private List<FollowInfo> mLists;
    private Context mContext;

    public FollowAdapter(Context context, List<FollowInfo> lists){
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
        // Row ids are just positions, so they change when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        //根据index ，找到相对应的数据对象
        final FollowInfo info = mLists.get(index);

        //加载item的layout
        View itemView = View.inflate(mContext, R.layout.item_people, null);

        ((TextView)itemView.findViewById(R.id.UserName)).setText(info.getUserName());
        ((TextView)itemView.findViewById(R.id.Professional)).setText(info.getProfession());
        ImageUtil.displayImage(info.getUserIcon(), (ImageView)itemView.findViewById(R.id.HeadImg));


        // Each row inflates a fresh view and ignores the recycled one. The listener captures this
        // row's info, so the detail screen receives the tapped person's user id under masterId.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PeopleDetailActivity.class);
                intent.putExtra("masterId", info.getUserId());
                mContext.startActivity(intent);
            }
        });

        return itemView;
    }
}
