/*
 * Shows a recommendation screen with up to four lists of masters, all fetched by one
 * "getFourRankList" POST each time the fragment resumes. The reply is kept in recommendResultDO.
 * UpdateView hides each section whose list is null or empty and otherwise has ItemUpdate rebuild
 * that section's rows from scratch. Each row's listen button holds the master id in its tag;
 * tapping it posts a listen or cancel command and, on success, re-runs the whole fetch so every
 * button shows its new state. The search box and the four "more" links only start other activities
 * with extras.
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
import com.google.common.collect.Maps;
import com.stock.talk.Activity.BaseFragment;
import com.stock.talk.Activity.MasterActivity;
import com.stock.talk.Activity.PeopleDetailActivity;
import com.stock.talk.Activity.SearchActivity;
import com.stock.talk.Model.recommend.Master;
import com.stock.talk.Model.recommend.RecommendResultDO;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.List;
import java.util.Map;

/**
 * 推荐Fragment
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Last successful reply, set only in RequestData's callback just before UpdateView, so
     * UpdateView reads a value from that same reply.
     */
    private RecommendResultDO recommendResultDO;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved here; the
        // fragment attaches the returned view to its container.
        View view = inflater.inflate(R.layout.fragment_recommend_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here because getView() returns the inflated layout only after
        // onCreateView; all four links share this fragment's onClick.
        getView().findViewById(R.id.MoreNewMasterList).setOnClickListener(this);
        getView().findViewById(R.id.MoreRecommendMasterList).setOnClickListener(this);
        getView().findViewById(R.id.MoreTalent).setOnClickListener(this);
        getView().findViewById(R.id.MorePopularMaster).setOnClickListener(this);
        ((EditText) getView().findViewById(R.id.SearchEdt)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled; any other action does nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = ((EditText) getView().findViewById(R.id.SearchEdt)).getText().toString();
                    // Empty text shows a toast and starts nothing; isNullOrEmpty does not trim, so
                    // text made only of spaces is still sent as a search.
                    if (Strings.isNullOrEmpty(searchKey)) {
                        Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("search", searchKey);
                        ((EditText) getView().findViewById(R.id.SearchEdt)).setText("");
                        startActivity(intent);
                    }
                }
                // False leaves the action unconsumed, so the editor's default handling still runs
                // after this listener.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so the lists and listen states are reloaded each time the
        // screen returns to the front.
        RequestData();
    }

    private void RequestData() {
        Map<String, String> params = Maps.newHashMap();
        params.put("cmd", "getFourRankList");
        params.put("uid", UserUtil.getUserId(getContext()));
        // The dialog is shown before the call and dismissed first thing in the callback, whatever
        // the outcome.
        showDialog();
        AsyncClient.Post().setParams(params).setContext(getContext()).setReturnClass(RecommendResultDO.class).execute(new AsyncResponseHandler<RecommendResultDO>() {
            @Override
            public void onResult(boolean success, RecommendResultDO result, ResponseError error) {
                dismissDialog();
                // The view is gone once the host is destroyed; the reply is dropped then.
                if (getView() == null) {
                    return;
                }
                // A success flag with a null result goes to the error toast branch.
                if (success && result != null) {
                    recommendResultDO = result;
                    UpdateView();
                } else {
                    // The empty-string prefix gives the toast a String even when errorMsg is null.
                    Toast.makeText(getContext(), "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void UpdateView() {
        // The four sections are handled alike: a null or empty list hides its outer layout, any
        // other list shows the layout and rebuilds its row group. The order is new, popular,
        // recommend, talent.
        if (recommendResultDO.getNewMasterList() == null || recommendResultDO.getNewMasterList().isEmpty()) {
            getView().findViewById(R.id.NewMastLayout).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.NewMastLayout).setVisibility(View.VISIBLE);
            ItemUpdate((LinearLayout) getView().findViewById(R.id.NewMastGroup), recommendResultDO.getNewMasterList());
        }
        if (recommendResultDO.getPopularMasterList() == null || recommendResultDO.getPopularMasterList().isEmpty()) {
            getView().findViewById(R.id.PopularLayout).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.PopularLayout).setVisibility(View.VISIBLE);
            ItemUpdate((LinearLayout) getView().findViewById(R.id.PopularMasterGroup), recommendResultDO.getPopularMasterList());
        }
        if (recommendResultDO.getRecommendMasterList() == null || recommendResultDO.getRecommendMasterList().isEmpty()) {
            getView().findViewById(R.id.RecommendLayout).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.RecommendLayout).setVisibility(View.VISIBLE);
            ItemUpdate((LinearLayout) getView().findViewById(R.id.RecommendMastGroup), recommendResultDO.getRecommendMasterList());
        }
        if (recommendResultDO.getTalentList() == null || recommendResultDO.getTalentList().isEmpty()) {
            getView().findViewById(R.id.TalentLayout).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.TalentLayout).setVisibility(View.VISIBLE);
            ItemUpdate((LinearLayout) getView().findViewById(R.id.TalentGroup), recommendResultDO.getTalentList());
        }
    }

    private void ItemUpdate(LinearLayout group, List<Master> lists) {
        // Needed because this runs after every fetch, on each resume and after each listen toggle;
        // without it the rows of earlier replies would pile up in the group.
        group.removeAllViews();
        for (final Master info : lists) {
            View view = View.inflate(getContext(), R.layout.item_user_layout, null);
            ((TextView) view.findViewById(R.id.Name)).setText(info.getMasterName());
            ((TextView) view.findViewById(R.id.Professional)).setText(info.getMasterProsession());
            ((TextView) view.findViewById(R.id.QuestionCount)).setText(info.getAnswerNum() + "个回答");
            ((TextView) view.findViewById(R.id.FansCount)).setText(info.getListenNum() + "个收听");
            ImageUtil.displayImage(info.getMasterIcon(), (ImageView) view.findViewById(R.id.HeadImg));
            view.findViewById(R.id.ListenBtn).setVisibility(View.VISIBLE);
            // The master id stored as the tag is what ListenerClick and CancelListenerClick read
            // back with a String cast.
            view.findViewById(R.id.ListenBtn).setTag(info.getMasterId());
            // focusType 0 gets the shouting_1 image and ListenerClick; any other value gets
            // shouting_2 and CancelListenerClick, so each button sends exactly one of the two
            // commands.
            if (info.getFocusType() == 0) {
                ((ImageView) view.findViewById(R.id.ListenBtn)).setImageResource(R.drawable.shouting_1);
                view.findViewById(R.id.ListenBtn).setOnClickListener(ListenerClick);
            } else {
                ((ImageView) view.findViewById(R.id.ListenBtn)).setImageResource(R.drawable.shouting_2);
                view.findViewById(R.id.ListenBtn).setOnClickListener(CancelListenerClick);
            }
            // A 1-pixel-high #dfdfdf divider is added before each row, so a list of three masters
            // gives six children: line, row, line, row, line, row.
            View line = new View(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            line.setLayoutParams(layoutParams);
            line.setBackgroundColor(Color.parseColor("#dfdfdf"));
            group.addView(line);
            // info is final so this listener keeps its own row's master and opens
            // PeopleDetailActivity with that masterId.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PeopleDetailActivity.class);
                    intent.putExtra("masterId", info.getMasterId());
                    getActivity().startActivity(intent);
                }
            });
            group.addView(view);
        }
    }

    /**
     * One listener shared by every listen button; it identifies the master only through the
     * clicked view's tag.
     */
    private View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String id = (String) v.getTag();
            Map<String, String> params = Maps.newHashMap();
            params.put("cmd", "ListenDynamic");
            params.put("uid", UserUtil.getUserId(getContext()));
            params.put("masterId", id);
            showDialog();
            AsyncClient.Post().setParams(params).setContext(getContext()).execute(new AsyncResponseHandler() {
                @Override
                public void onResult(boolean success, Object result, ResponseError error) {
                    dismissDialog();
                    if (getView() == null) {
                        return;
                    }
                    if (success) {
                        Toast.makeText(getContext(), "收听成功", Toast.LENGTH_SHORT).show();
                        // On success the whole recommendation fetch is repeated, not just this
                        // button, so this master's button state is rebuilt from the new server
                        // data.
                        RequestData();
                    } else {
                        Toast.makeText(getContext(), "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    /**
     * Same flow as ListenerClick, but it sends cancelListenDynamic and shows a different toast.
     */
    private View.OnClickListener CancelListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String id = (String) v.getTag();
            Map<String, String> params = Maps.newHashMap();
            params.put("cmd", "cancelListenDynamic");
            params.put("uid", UserUtil.getUserId(getContext()));
            params.put("masterId", id);
            showDialog();
            AsyncClient.Post().setParams(params).setContext(getContext()).execute(new AsyncResponseHandler() {
                @Override
                public void onResult(boolean success, Object result, ResponseError error) {
                    dismissDialog();
                    if (getView() == null) {
                        return;
                    }
                    if (success) {
                        Toast.makeText(getContext(), "取消收听成功", Toast.LENGTH_SHORT).show();
                        // As with listening, a success reloads all four lists so the row switches
                        // back to the listen button.
                        RequestData();
                    } else {
                        Toast.makeText(getContext(), "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    /**
     * Each "more" link opens MasterActivity with a type: new 0, recommend 1, talent 2, popular 3.
     * This order differs from the section order in UpdateView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.MoreNewMasterList) {
            Intent intent = new Intent(getActivity(), MasterActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if (v.getId() == R.id.MoreRecommendMasterList) {
            Intent intent = new Intent(getActivity(), MasterActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.MoreTalent) {
            Intent intent = new Intent(getActivity(), MasterActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (v.getId() == R.id.MorePopularMaster) {
            Intent intent = new Intent(getActivity(), MasterActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    }
}
