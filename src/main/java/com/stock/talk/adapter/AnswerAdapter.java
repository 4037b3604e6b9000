/*
 * Builds list rows for answer items from a caller-owned list. Each row shows the asker, the
 * question text, a public or private label and a status that depends on questionType. Pending rows
 * ("1") show an answer button that opens AnswerActivity with the question id, and withdrawn rows
 * ("0") show only a status. Any other value counts as answered and shows the duration, a rating
 * label and a tap-to-play voice area. Up to two image URLs appear as thumbnails that open an image
 * pager with all of the item's images.
 */
package com.stock.talk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.stock.talk.Activity.AnswerActivity;
import com.stock.talk.Activity.ImagePager;
import com.stock.talk.Model.answer.AnswerInfo;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.Module.voice.VoiceManager;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. getCount and getView read it live, so the caller must notify
     * the adapter after changing it.
     */
    private List<AnswerInfo> mLists;
    private Context mContex;

    public AnswerAdapter(Context context, List<AnswerInfo> lists){
        mContex = context;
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
        // A new row is inflated on every call and the recycled view argument is ignored, so no
        // state from an earlier item can carry over into this row.
        View cell = View.inflate(mContex, R.layout.item_answer, null);

        final AnswerInfo info = mLists.get(index);
        ImageUtil.displayImage(info.getUserIcon(), (ImageView)cell.findViewById(R.id.HeadImg));
        // The second avatar comes from UserManager.userInfo rather than from the item, so that
        // static value must be set before rows are built.
        ImageUtil.displayImage(UserManager.userInfo.getUserIcon(), (ImageView)cell.findViewById(R.id.AHeadImg));

        ((TextView)cell.findViewById(R.id.Name)).setText(info.getNickName());
        ((TextView)cell.findViewById(R.id.Content)).setText(info.getContent());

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


        // questionType is compared as a string, so null, and any code other than "1" and "0",
        // falls through to the answered branch.
        if("1".equals(info.getQuestionType())){
            cell.findViewById(R.id.AnswerBtn).setVisibility(View.VISIBLE);
            cell.findViewById(R.id.AnswerInfoLayout).setVisibility(View.GONE);
            ((TextView)cell.findViewById(R.id.AnswerStatus)).setText("待回答");
            ((TextView)cell.findViewById(R.id.UseFul)).setVisibility(View.GONE);
            ((TextView)cell.findViewById(R.id.AnswerStatus)).setTextColor(Color.parseColor("#f49a49"));
            // The tag carries the question id to the shared answerClick listener, which reads it
            // back instead of capturing the item.
            cell.findViewById(R.id.AnswerBtn).setTag(info.getQuestionId());
            cell.findViewById(R.id.AnswerBtn).setOnClickListener(answerClick);
        } else if("0".equals(info.getQuestionType())) {
            cell.findViewById(R.id.AnswerInfoLayout).setVisibility(View.GONE);
            ((TextView)cell.findViewById(R.id.AnswerStatus)).setText("已撤回");
            ((TextView)cell.findViewById(R.id.UseFul)).setVisibility(View.GONE);
            ((TextView)cell.findViewById(R.id.AnswerStatus)).setTextColor(Color.parseColor("#999999"));
        } else{
            cell.findViewById(R.id.AnswerBtn).setVisibility(View.GONE);
            cell.findViewById(R.id.AnswerInfoLayout).setVisibility(View.VISIBLE);
            ((TextView)cell.findViewById(R.id.Timer)).setText(info.getAnswerTime() + "秒");
            ((TextView)cell.findViewById(R.id.AnswerStatus)).setText("已回答");
            ((TextView)cell.findViewById(R.id.UseFul)).setVisibility(View.VISIBLE);
            ((TextView)cell.findViewById(R.id.AnswerStatus)).setTextColor(Color.parseColor("#f75f48"));

            // Rating codes: "1" shows the not-useful label, "0" shows the useful label, and
            // anything else hides the label that was just made visible.
            if("1".equals(info.getEvaluationType())){
                ((TextView)cell.findViewById(R.id.UseFul)).setText("没用");
                ((TextView)cell.findViewById(R.id.UseFul)).setTextColor(Color.parseColor("#999999"));
            }else if("0".equals(info.getEvaluationType())){
                ((TextView)cell.findViewById(R.id.UseFul)).setText("有用");
                ((TextView)cell.findViewById(R.id.UseFul)).setTextColor(Color.parseColor("#f49a49"));
            }else{
                cell.findViewById(R.id.UseFul).setVisibility(View.GONE);
            }

            cell.findViewById(R.id.VoiceBg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Plays this item's answer audio through the shared VoiceManager, passing this
                    // row's voice icon view along with it.
                    VoiceManager.getInstance().voice(mContex, info.getMyAnswer(), (ImageView) cell.findViewById(R.id.VoiceImg));
                }
            });
        }

        ((TextView)cell.findViewById(R.id.DateTime)).setText(info.getAnswerDate());
        ((TextView)cell.findViewById(R.id.ListenerNum)).setText("听过 " + info.getListenNum());
        ((TextView)cell.findViewById(R.id.zanCount)).setText("" + info.getPraiseCount());


        // Built once per row and shared by both image listeners, so tapping either thumbnail opens
        // the pager on the same list. For example, with only the second URL set, the list holds
        // one entry and Image1 gets neither an image nor a listener.
        final ArrayList<String> lists = Lists.newArrayList();
        // The image area is made visible only when at least one URL is non-empty; otherwise it
        // keeps its layout default.
        if(!Strings.isNullOrEmpty(info.getOneImage()) || !Strings.isNullOrEmpty(info.getTwoImage())){
            cell.findViewById(R.id.ImageLayout).setVisibility(View.VISIBLE);

            if(!Strings.isNullOrEmpty(info.getOneImage())){
                lists.add(info.getOneImage());
            }
            if(!Strings.isNullOrEmpty(info.getTwoImage())){
                lists.add(info.getTwoImage());
            }


            //图片列表
            if(!Strings.isNullOrEmpty(info.getOneImage())){
                ImageUtil.displayImage(info.getOneImage(), (ImageView)cell.findViewById(R.id.Image1));
                cell.findViewById(R.id.Image1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContex, ImagePager.class);
                        intent.putExtra("ImageList", lists);
                        mContex.startActivity(intent);
                    }
                });
            }
            if(!Strings.isNullOrEmpty(info.getTwoImage())){
                ImageUtil.displayImage(info.getTwoImage(), (ImageView)cell.findViewById(R.id.Image2));
                cell.findViewById(R.id.Image2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContex, ImagePager.class);
                        intent.putExtra("ImageList", lists);
                        mContex.startActivity(intent);
                    }
                });
            }
        }


        return cell;
    }


    private View.OnClickListener answerClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cast back to String because getView stored getQuestionId() as this button's tag.
            String questionId = (String)view.getTag();

            Intent intent = new Intent(mContex, AnswerActivity.class);
            intent.putExtra("questionId", questionId);
            mContex.startActivity(intent);

        }
    };
}
