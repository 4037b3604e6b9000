/*
 * List adapter for site messages. Each item_message row shows the content, the date and a
 * read-status label. The label's text and colour depend on the message type.
 */
package com.stock.talk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.stock.talk.Model.message.Message;
import com.stock.talk.R;

import java.util.List;

/**
 * Adapter for the site messages. Taps and long taps are left to the list.
 */
public class MessageAdapter extends BaseAdapter {
    private List<Message> mLists;
    private Context mContext;

    /**
     * The list is used by reference; call notifyDataSetChanged after changing it.
     */
    public MessageAdapter(Context context, List<Message> lists){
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
        // Type 0 gives 未读 in #f75f48. Any other value, not only 1, gives 已读 in #999999, so an
        // unknown type shows as read.
        Message info = mLists.get(index);
        // A new row is inflated on every call, and the passed-in view is not reused.
        View itemView = View.inflate(mContext, R.layout.item_message, null);

        ((TextView)itemView.findViewById(R.id.Content)).setText(info.getContent());
        ((TextView)itemView.findViewById(R.id.DateTime)).setText(info.getDate());

        //0 未读, 1 已读
        if(info.getType() == 0){
            ((TextView)itemView.findViewById(R.id.Status)).setText("未读");
            ((TextView)itemView.findViewById(R.id.Status)).setTextColor(Color.parseColor("#f75f48"));
        }else{
            ((TextView)itemView.findViewById(R.id.Status)).setText("已读");
            ((TextView)itemView.findViewById(R.id.Status)).setTextColor(Color.parseColor("#999999"));
        }

        return itemView;
    }
}
