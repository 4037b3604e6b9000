package com.stock.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.stock.talk.Model.normalQuestion.NormalQuestion;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;

import java.util.List;

/**
 * Adapter for answered questions in the home and category lists, in the item_normal_question row
 * the listen tab uses. The row tap is left to the list's item click.
 */
public class NormalQuestionAdapter extends BaseAdapter {
    private List<NormalQuestion> mLists;
    private Context mContext;

    public NormalQuestionAdapter(Context context, List<NormalQuestion> lists){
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
        NormalQuestion info = mLists.get(index);
        View itemView = View.inflate(mContext, R.layout.item_normal_question, null);

        ((TextView)itemView.findViewById(R.id.Question)).setText(info.getQuestion());
        ((TextView)itemView.findViewById(R.id.UserName)).setText(info.getUserName());
        ((TextView)itemView.findViewById(R.id.Professional)).setText(info.getProfession());
        ImageUtil.displayImage(info.getUserIcon(), (ImageView)itemView.findViewById(R.id.HeadImg));

        // questionType 0 is free for a while and shows the minutes left; any other value is paid
        // and ListenerCount keeps its layout text.
        if(info.getQuestionType() == 0){
            itemView.findViewById(R.id.VoiceLayout).setBackgroundResource(R.drawable.voice_bg1);
            ((TextView)itemView.findViewById(R.id.ListenerCount)).setText("还剩" + info.getTime() + "分钟");
            ((TextView)itemView.findViewById(R.id.VoicePrice)).setText("限时免费听");
        }else{
            itemView.findViewById(R.id.VoiceLayout).setBackgroundResource(R.drawable.voice_bg2);
            ((TextView)itemView.findViewById(R.id.VoicePrice)).setText("1元偷偷听");
        }

        return itemView;
    }
}
