/*
 * List adapter for answers the user paid to overhear, shown in the item_answer row. Each row shows
 * the asker's name, question and icon, the master's icon, the answer length, date, listen count
 * and praise count. It hides the status, usefulness and type views. A tap on the voice background
 * passes the master's answer and that row's VoiceImg to the shared VoiceManager instance.
 */
package com.stock.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.stock.talk.Model.overhear.OverHearInfo;
import com.stock.talk.Module.voice.VoiceManager;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;

import java.util.List;

/**
 * Adapter for the answers I paid to overhear, in the item_answer row. They are paid for already,
 * so a tap on the voice plays it without asking.
 */
public class OverHearAdapter extends BaseAdapter {
    private List<OverHearInfo> mLists;
    private Context mContext;

    public OverHearAdapter(Context context, List<OverHearInfo> lists){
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
        // final because the click listener below captures it.
        final OverHearInfo info = mLists.get(index);
        // final for the same reason; each call inflates a fresh cell and ignores the recycled
        // view.
        final View cell = View.inflate(mContext, R.layout.item_answer, null);

        ImageUtil.displayImage(info.getAskIcon(), (ImageView)cell.findViewById(R.id.HeadImg));
        // Each row loads two images: the asker's into HeadImg and the master's into AHeadImg.
        ImageUtil.displayImage(info.getMasterIcon(), (ImageView)cell.findViewById(R.id.AHeadImg));

        // Status, usefulness and type are hidden because these rows carry no such state.
        cell.findViewById(R.id.AnswerStatus).setVisibility(View.GONE);
        cell.findViewById(R.id.UseFul).setVisibility(View.GONE);
        // The text fields below are plain concatenations. For example, an answerTime of 35 shows
        // 35秒, a listenNum of 12 shows 听过 12, and the praise count is turned into a string by
        // prefixing "".
        cell.findViewById(R.id.QuestionType).setVisibility(View.GONE);

        ((TextView)cell.findViewById(R.id.Name)).setText(info.getAskName());
        ((TextView)cell.findViewById(R.id.Content)).setText(info.getAskContent());
        ((TextView)cell.findViewById(R.id.Timer)).setText(info.getAnswerTime() + "秒");

        ((TextView)cell.findViewById(R.id.DateTime)).setText(info.getAnswerDate());
        ((TextView)cell.findViewById(R.id.ListenerNum)).setText("听过 " + info.getListenNum());
        ((TextView)cell.findViewById(R.id.zanCount)).setText("" + info.getPraiseCount());

        // Each listener is bound to its own row's info and cell, so a tap acts on that row's
        // answer and VoiceImg and not on whichever row was built last.
        cell.findViewById(R.id.VoiceBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the adapter's context rather than the clicked view's. The VoiceImg is
                // looked up from this row's cell at tap time.
                VoiceManager.getInstance().voice(mContext, info.getMasterAnswer(), (ImageView) cell.findViewById(R.id.VoiceImg));
            }
        });

        return cell;
    }
}
