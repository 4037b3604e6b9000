/*
 * Shows question items in the same item_answer row layout used for answers, hiding the status,
 * rating and public/private views that layout carries. Each row shows asker and answerer avatars,
 * the question, answer length, date, listen count and like count. A voice badge's background and
 * price label depend on whether questionType is 0. Tapping anywhere on the row opens
 * QuestionDetailActivity with the question id under the key id.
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
import com.stock.talk.Model.gquestion.GQuestion;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;

import java.util.List;

public class GQuestionAdapter extends BaseAdapter {
    private Context mContext;
    private List<GQuestion> lists;

    public GQuestionAdapter(Context context, List<GQuestion> lists){
        mContext = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final GQuestion info = lists.get(i);
        // A fresh row is inflated on each call, so the views hidden below never need to be shown
        // again for another item.
        View cell = View.inflate(mContext, R.layout.item_answer, null);

        ImageUtil.displayImage(info.getAskIcon(), (ImageView)cell.findViewById(R.id.HeadImg));
        ImageUtil.displayImage(info.getMasterIcon(), (ImageView)cell.findViewById(R.id.AHeadImg));

        // These views get no data in this list, so they are hidden.
        cell.findViewById(R.id.AnswerStatus).setVisibility(View.GONE);
        cell.findViewById(R.id.UseFul).setVisibility(View.GONE);
        cell.findViewById(R.id.QuestionType).setVisibility(View.GONE);


        ((TextView)cell.findViewById(R.id.Name)).setText(info.getAskName());
        ((TextView)cell.findViewById(R.id.Content)).setText(info.getAskContent());

        ((TextView)cell.findViewById(R.id.Timer)).setText(info.getAnswerTime() + "''");

        ((TextView)cell.findViewById(R.id.DateTime)).setText(info.getAnswerDate());
        ((TextView)cell.findViewById(R.id.ListenerNum)).setText("听过 " + info.getListenNum() );
        ((TextView)cell.findViewById(R.id.zanCount)).setText(info.getPraiseCount() + "");


        // questionType 0 selects the free-listen badge; every other value, not only 1, selects the
        // paid one.
        if(info.getQuestionType() == 0){
            cell.findViewById(R.id.VoiceBg).setBackgroundResource(R.drawable.voice_bg1);
            ((TextView)cell.findViewById(R.id.VoicePrice)).setText("限时免费听");
        }else{
            cell.findViewById(R.id.VoiceBg).setBackgroundResource(R.drawable.voice_bg2);
            ((TextView)cell.findViewById(R.id.VoicePrice)).setText("1元偷偷听");
        }

        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                intent.putExtra("id", info.getQuestionId());
                mContext.startActivity(intent);
            }
        });

        return cell;
    }
}
