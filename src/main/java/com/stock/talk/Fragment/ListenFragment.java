/*
 * Shows a section of people and a section of questions, filled from one getFocusList request with
 * the user id, and builds their rows by hand into two LinearLayouts rather than through an
 * adapter. RequestData runs when the activity is created and again each time the fragment is shown
 * after being hidden. On success it replaces peopleList and questionList and calls UpdateView.
 * UpdateView empties both containers, hides a section whose list is null or empty, inflates one
 * row per item with its id in the tag, and sets the search box listener. The two More buttons open
 * the full people and question screens.
 */
package com.stock.talk.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Activity.BaseFragment;
import com.stock.talk.Activity.FollowActivity;
import com.stock.talk.Activity.PeopleDetailActivity;
import com.stock.talk.Activity.QuestionDetailActivity;
import com.stock.talk.Activity.QuestionListActivity;
import com.stock.talk.Activity.SearchActivity;
import com.stock.talk.Model.normalQuestion.NormalQuestion;
import com.stock.talk.Model.people.ListenResultDO;
import com.stock.talk.Model.people.People;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.List;
import java.util.Map;

public class ListenFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Reassigned from each successful reply and may then be null, which UpdateView checks.
     */
    private List<People> peopleList = Lists.newArrayList();
    private List<NormalQuestion> questionList = Lists.newArrayList();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded here because the view now exists, which UpdateView needs when the reply arrives.
        RequestData();

        getView().findViewById(R.id.MorePeople).setOnClickListener(this);
        getView().findViewById(R.id.MoreQuestion).setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            RequestData();
        }
    }

    private void RequestData() {
        showDialog();
        // One request with no page number; its result replaces the previous one in full.
        Map<String, String> params = Maps.newHashMap();
        params.put("cmd", "getFocusList");
        params.put("uid", UserUtil.getUserId(getContext()));
        AsyncClient.Post().setParams(params).setContext(getContext())
                   .setReturnClass(ListenResultDO.class)
                   .execute(new AsyncResponseHandler<ListenResultDO>() {
                       @Override
                       public void onResult(boolean success, ListenResultDO result, ResponseError error) {
                           dismissDialog();
                           // The view is gone once the host is destroyed; the reply is dropped then.
                           if (getView() == null) {
                               return;
                           }
                           if (success && result!=null) {
                               // Both lists are replaced, not merged, so each load redraws both
                               // sections from scratch.
                               peopleList = result.getPeopleList();
                               questionList = result.getQuestionList();
                               UpdateView();
                           } else {
                               Toast.makeText(getContext(), ""+error.errorMsg, Toast.LENGTH_SHORT).show();
                           }
                       }
                   });
    }

    private void UpdateView() {
        LinearLayout peopleGroup = (LinearLayout) getView().findViewById(R.id.PeopleGroup);
        LinearLayout questionGroup = (LinearLayout) getView().findViewById(R.id.QuestionGroup);
        // Emptied first so repeated loads do not stack duplicate rows.
        peopleGroup.removeAllViews();
        questionGroup.removeAllViews();
        // Each section is hidden when its list is null or empty and shown otherwise, so it can
        // reappear on a later load.
        if (peopleList == null || peopleList.isEmpty()) getView().findViewById(R.id.Group1).setVisibility(View.GONE);
        else                                            getView().findViewById(R.id.Group1).setVisibility(View.VISIBLE);

        if (questionList == null || questionList.isEmpty()) getView().findViewById(R.id.Group2).setVisibility(View.GONE);
        else                                            getView().findViewById(R.id.Group2).setVisibility(View.VISIBLE);

        if (peopleList != null) {
            for (People info : peopleList) {
                View view = View.inflate(getContext(), R.layout.item_people, null);
                ((TextView) view.findViewById(R.id.UserName)).setText(info.getUserName());
                ((TextView) view.findViewById(R.id.Professional)).setText(info.getProfession());
                ImageUtil.displayImage(info.getUserIcon(), (ImageView) view.findViewById(R.id.HeadImg));
                // The user id stored in the tag is read back by the click handler below, so each
                // row opens its own person.
                view.setTag(info.getUserId());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = (String) view.getTag();
                        Intent intent = new Intent(getContext(), PeopleDetailActivity.class);
                        intent.putExtra("masterId", id);
                        startActivity(intent);
                    }
                });
                peopleGroup.addView(view);
            }
        }

        if (questionList != null) {
            for (NormalQuestion info : questionList) {
                View view = View.inflate(getContext(), R.layout.item_normal_question, null);
                ((TextView) view.findViewById(R.id.Question)).setText(info.getQuestion());
                ((TextView) view.findViewById(R.id.UserName)).setText(info.getUserName());
                ((TextView) view.findViewById(R.id.Professional)).setText(info.getProfession());
                ImageUtil.displayImage(info.getUserIcon(), (ImageView) view.findViewById(R.id.HeadImg));
                // Type 0 gets the first background, the remaining minutes from getTime and the
                // free-listen label. Every other type gets the second background and the price
                // label, and its ListenerCount text is left as inflated.
                if (info.getQuestionType() == 0) {      //免费
                    view.findViewById(R.id.VoiceLayout).setBackgroundResource(R.drawable.voice_bg1);
                    ((TextView) view.findViewById(R.id.ListenerCount)).setText("还剩"+info.getTime()+"分钟");
                    ((TextView) view.findViewById(R.id.VoicePrice)).setText("限时免费听");
                } else {
                    view.findViewById(R.id.VoiceLayout).setBackgroundResource(R.drawable.voice_bg2);
                    ((TextView) view.findViewById(R.id.VoicePrice)).setText("1元偷偷听");
                }
                // A 1-pixel divider in #dfdfdf is added before each question row, so one also sits
                // above the first row.
                View line = new View(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                line.setLayoutParams(layoutParams);
                line.setBackgroundColor(Color.parseColor("#dfdfdf"));
                // The question id in the tag is what onQuestionClick reads to open the detail
                // screen.
                view.setTag(info.getQuestionId());
                view.setOnClickListener(onQuestionClick);
                questionGroup.addView(line);
                questionGroup.addView(view);
            }
        }

        ((EditText)getView().findViewById(R.id.SearchEdt)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId== EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = ((EditText)getView().findViewById(R.id.SearchEdt)).getText().toString();
                    if (Strings.isNullOrEmpty(searchKey)) {
                        Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("search", searchKey);
                        ((EditText)getView().findViewById(R.id.SearchEdt)).setText("");
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reads the question id that UpdateView put in the row's tag and opens its detail screen
     * through the host activity.
     */
    private View.OnClickListener onQuestionClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String id = (String) view.getTag();
            Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
            intent.putExtra("id", id);
            getActivity().startActivity(intent);
        }
    };

    /**
     * Reads a person's id from the tag and opens PeopleDetailActivity with it as masterId.
     */
    private View.OnClickListener onPeopleClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String id = (String) view.getTag();
            Intent intent = new Intent(getActivity(), PeopleDetailActivity.class);
            intent.putExtra("masterId", id);
            getActivity().startActivity(intent);
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches by id. The people screen gets no extras; the question screen gets a display
        // title and the type string "-1", whose meaning is up to QuestionListActivity.
        if (view.getId() == R.id.MorePeople) {
            Intent intent = new Intent(getActivity(), FollowActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.MoreQuestion) {
            Intent intent = new Intent(getActivity(), QuestionListActivity.class);
            intent.putExtra("title", "更多问题");
            intent.putExtra("type", "-1");
            startActivity(intent);
        }
    }

}
