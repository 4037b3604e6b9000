/*
 * List adapter that shows each invited user in an item_people row: the nickname, a line with the
 * invite date and the chips earned, and the icon loaded through ImageUtil.
 */
package com.stock.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.stock.talk.Model.invite.UserInfo;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;

import java.util.List;

/**
 * Adapter for the users I invited, in the item_people row: the name, then the date and the chips
 * the invite earned.
 */
public class InviteAdapter extends BaseAdapter {
    private List<UserInfo> mLists;
    private Context mContext;

    /**
     * Keeps the caller's list by reference. After the list changes, the caller must call
     * notifyDataSetChanged before the rows update.
     */
    public InviteAdapter(Context context, List<UserInfo> lists){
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
        // The position serves as the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        UserInfo info = mLists.get(index);
        // Each call inflates a new row and ignores the recycled view. The second line is the date,
        // two spaces, then 获得, the chip count and 筹码: 10 chips end the line with 获得10筹码.
        View itemView = View.inflate(mContext, R.layout.item_people, null);

        ((TextView)itemView.findViewById(R.id.UserName)).setText(info.getNickName());
        ((TextView)itemView.findViewById(R.id.Professional)).setText(info.getDate() + "  获得" + info.getChips() + "筹码");
        ImageUtil.displayImage(info.getUserIcon(), (ImageView)itemView.findViewById(R.id.HeadImg));

        return itemView;
    }
}
