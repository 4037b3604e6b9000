/*
 * Turns a list of QuestionInfo records into item_answer rows for a list view. The constructor
 * keeps the caller's list itself, so getCount and getView see whatever that list holds when the
 * list view asks. getView builds every row from scratch and picks one of three layouts from the
 * status string: a pending row shows a withdraw button wired to the listener given through
 * setCancelClickListener, a withdrawn row hides the answer block, and any other status shows the
 * answer's length and plays its voice on tap. Up to two attached images are shown, and tapping
 * either opens a viewer with all of them.
 */
package com.stock.talk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.stock.talk.Model.question.QuestionInfo;
import com.stock.talk.Module.voice.VoiceManager;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for my questions and follow-ups, in the item_answer row: the master asked on top, and
 * the answer's voice once there is one. A pending question can be withdrawn.
 */
public class QuestionAdapter extends BaseAdapter {
    /**
     * The caller's list, kept by reference and not copied, so changes the caller makes to it are
     * read by the next getCount or getView call.
     */
    private List<QuestionInfo> mLists;
    private Context mContext;

    public QuestionAdapter(Context context, List<QuestionInfo> lists){
        mContext = context;
        mLists = lists;
    }

    /**
     * Stays null until set, so rows built before that get no withdraw handler.
     */
    private View.OnClickListener cancelClickListener;
    public void setCancelClickListener(View.OnClickListener click){
        cancelClickListener = click;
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
        // The position is used as the id, so an id names a slot in the list and not a particular
        // question.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        final QuestionInfo info = mLists.get(index);
        // A new row is inflated on every call and the passed-in view is never reused, so nothing
        // set by another question's branch can carry over into this row.
        final View cell = View.inflate(mContext, R.layout.item_answer, null);

        // Both avatar slots, HeadImg and AHeadImg, are filled with the same answerer icon.
        ImageUtil.displayImage(info.getAnswerIcon(), (ImageView)cell.findViewById(R.id.HeadImg));
        ImageUtil.displayImage(info.getAnswerIcon(), (ImageView)cell.findViewById(R.id.AHeadImg));
        ((TextView)cell.findViewById(R.id.Name)).setText(info.getAnswerName());
        ((TextView)cell.findViewById(R.id.Content)).setText(info.getContent());
        // The UseFul view is hidden in every row of this adapter, whatever the question's status.
        cell.findViewById(R.id.UseFul).setVisibility(View.GONE);

        //提问类型
        //0 公开， 其他 私密
        if(info.getAskType() == 0){
            ((TextView)cell.findViewById(R.id.QuestionType)).setText("公开");
            ((TextView)cell.findViewById(R.id.QuestionType)).setBackgroundResource(R.drawable.rectangel_orange_white_5);
            ((TextView)cell.findViewById(R.id.QuestionType)).setTextColor(Color.parseColor("#f75f48"));
        }else{
            ((TextView)cell.findViewById(R.id.QuestionType)).setText("私密");
            ((TextView)cell.findViewById(R.id.QuestionType)).setBackgroundResource(R.drawable.rectangel_gray_white_5);
            ((TextView)cell.findViewById(R.id.QuestionType)).setTextColor(Color.parseColor("#666666"));
        }

        //"1" 待回答, "0" 已撤回, 其他 已回答
        if("1".equals(info.getQuestionType())){
            // Nothing has been answered yet, so the answer block stays hidden.
            cell.findViewById(R.id.AnswerInfoLayout).setVisibility(View.GONE);
            ((TextView)cell.findViewById(R.id.AnswerStatus)).setText("待回答");
            ((TextView)cell.findViewById(R.id.AnswerStatus)).setTextColor(Color.parseColor("#f49a49"));
            // The question id is kept in the tag; the withdraw handler reads it back as a String.
            cell.findViewById(R.id.CancelBtn).setVisibility(View.VISIBLE);
            cell.findViewById(R.id.CancelBtn).setTag(info.getQuestionId());
            // All pending rows share this one listener instance, and only the tag set above tells
            // it which question was tapped.
            cell.findViewById(R.id.CancelBtn).setOnClickListener(cancelClickListener);
        }else if("0".equals(info.getQuestionType())){
            cell.findViewById(R.id.AnswerInfoLayout).setVisibility(View.GONE);
            ((TextView)cell.findViewById(R.id.AnswerStatus)).setText("已撤回");
            ((TextView)cell.findViewById(R.id.AnswerStatus)).setTextColor(Color.parseColor("#999999"));
        }else{
            // Any status other than "1" or "0" counts as answered, and the length gets 秒 (seconds)
            // appended, so an answer time of 45 shows as "45秒".
            cell.findViewById(R.id.AnswerInfoLayout).setVisibility(View.VISIBLE);
            ((TextView)cell.findViewById(R.id.Timer)).setText(info.getAnswerTime() + "秒");
            ((TextView)cell.findViewById(R.id.AnswerStatus)).setText("已回答");
            ((TextView)cell.findViewById(R.id.AnswerStatus)).setTextColor(Color.parseColor("#f75f48"));

            cell.findViewById(R.id.VoiceBg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this call's cell and info, so a tap plays this row's
                    // answer and hands VoiceManager this row's VoiceImg.
                    VoiceManager.getInstance().voice(mContext, info.getAnswer(), (ImageView) cell.findViewById(R.id.VoiceImg));
                }
            });
        }

        ((TextView)cell.findViewById(R.id.DateTime)).setText(info.getAskDate());
        ((TextView)cell.findViewById(R.id.ListenerNum)).setText("听过 " + info.getListenNum());
        ((TextView)cell.findViewById(R.id.zanCount)).setText("" + info.getPraiseCount());

        // The non-empty image URLs in order; a tap on either opens the pager with the whole list.
        final ArrayList<String> lists = Lists.newArrayList();
        // The first image is checked first, so it comes first in the viewer's list; when only the
        // second URL is set, the list holds just that one.
        if(!Strings.isNullOrEmpty(info.getOneImage())){
            lists.add(info.getOneImage());
        }
        if(!Strings.isNullOrEmpty(info.getTwoImage())){
            lists.add(info.getTwoImage());
        }
        // When neither URL is set, ImageLayout keeps the visibility the layout gives it and no
        // image gets a click handler.
        if(!lists.isEmpty()){
            cell.findViewById(R.id.ImageLayout).setVisibility(View.VISIBLE);
            View.OnClickListener imageClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageUtil.ImageShow(mContext, lists);
                }
            };
            // Each image view is filled and made clickable only when its own URL is non-empty, so
            // an empty slot gets no handler.
            if(!Strings.isNullOrEmpty(info.getOneImage())){
                ImageUtil.displayImage(info.getOneImage(), (ImageView)cell.findViewById(R.id.Image1));
                cell.findViewById(R.id.Image1).setOnClickListener(imageClick);
            }
            if(!Strings.isNullOrEmpty(info.getTwoImage())){
                ImageUtil.displayImage(info.getTwoImage(), (ImageView)cell.findViewById(R.id.Image2));
                cell.findViewById(R.id.Image2).setOnClickListener(imageClick);
            }
        }

        return cell;
    }
}
