package com.stock.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.stock.talk.Model.recommend.Master;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;

import java.util.List;

/**
 * Adapter for the master rankings, in the item_user_layout row the discover tab uses. The row tap
 * is left to the list's item click; the listen button has its own handlers.
 */
public class MasterAdapter extends BaseAdapter {
    private List<Master> mLists;
    private Context mContext;

    public MasterAdapter(Context context, List<Master> lists){
        mContext = context;
        mLists = lists;
    }

    /**
     * Both stay null until set, so rows built before that get no listen handler.
     */
    private View.OnClickListener listenerClick;
    private View.OnClickListener cancelListenerClick;

    public void setListenerClick(View.OnClickListener click){
        listenerClick = click;
    }

    public void setCancelListenerClick(View.OnClickListener click){
        cancelListenerClick = click;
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
        final Master info = mLists.get(index);
        View itemView = View.inflate(mContext, R.layout.item_user_layout, null);

        ((TextView)itemView.findViewById(R.id.Name)).setText(info.getMasterName());
        ((TextView)itemView.findViewById(R.id.Professional)).setText(info.getMasterProsession());
        ((TextView)itemView.findViewById(R.id.QuestionCount)).setText(info.getAnswerNum() + "个回答");
        ((TextView)itemView.findViewById(R.id.FansCount)).setText(info.getListenNum() + "个收听");
        ImageUtil.displayImage(info.getMasterIcon(), (ImageView)itemView.findViewById(R.id.HeadImg));

        // The master id is kept in the tag; both handlers read it back as a String.
        ImageView listenBtn = (ImageView)itemView.findViewById(R.id.ListenBtn);
        listenBtn.setVisibility(View.VISIBLE);
        listenBtn.setTag(info.getMasterId());
        //0 未收听
        if(info.getFocusType() == 0){
            listenBtn.setImageResource(R.drawable.shouting_1);
            listenBtn.setOnClickListener(listenerClick);
        }else{
            listenBtn.setImageResource(R.drawable.shouting_2);
            listenBtn.setOnClickListener(cancelListenerClick);
        }

        return itemView;
    }
}
