/*
 * Shows the current user's answers as a paged list that can be pulled in both directions. A pull
 * down resets the page to 1, empties the list and fetches again; a pull up moves to the next page,
 * but only while it stays within the total page count from the last reply. Each reply appends its
 * answers to lists, which the adapter displays, and stores the total page count. mHandler ends the
 * pull-to-refresh animation after each attempt, and leaving the screen stops voice playback.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Model.answer.AnswerInfo;
import com.stock.talk.Model.answer.AnswerResultDO;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.R;
import com.stock.talk.adapter.AnswerAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.Common.Voice.VoiceManager;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

public class MyAnswerActivity extends BaseActivity {
    @BindView(R.id.ListView)
    PullToRefreshListView mListView;
    private AnswerAdapter mAdapter;
    /**
     * The adapter is given this list and reads it directly, so it is changed in place and followed
     * by notifyDataSetChanged.
     */
    private List<AnswerInfo> lists = Lists.newArrayList();
    /**
     * One-based page number, sent as nowPage.
     */
    private int page = 1;
    /**
     * Total page count from the latest reply; 0 until the first one arrives.
     */
    private int total = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "我的回答";
        setContentView(R.layout.activity_my_answer_layout);
        super.onCreate(savedInstanceState);

        mAdapter = new AnswerAdapter(this, lists);
        mListView.setAdapter(mAdapter);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                total = 0;
                // The list is cleared and the adapter told before the request, so the old rows
                // disappear while the first page loads.
                lists.clear();
                mAdapter.notifyDataSetChanged();
                RequestData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is increased before the check. With total 3 and page 3, a pull-up makes
                // page 4, which is above 3, so no request is sent and page goes back to 3. Before
                // the first response total is 0, so any pull-up stops here.
                page++;
                if (page > total) {
                    page--;
                    // The refresh indicator is ended through the handler even though no request is
                    // sent.
                    mHandler.sendEmptyMessage(0);
                    Toast.makeText(MyAnswerActivity.this, "已经全部加载", Toast.LENGTH_SHORT).show();
                } else {
                    RequestData();
                }
            }
        });
        RequestData();
    }

    private void RequestData() {
        showDialog();
        Map<String, Object> params = Maps.newHashMap();
        params.put("cmd", "getMyAnswerList");
        params.put("uid", UserManager.userInfo.getUid());
        params.put("nowPage", page);
        AsyncClient.Post().setParams(params).setReturnClass(AnswerResultDO.class).setContext(this)
                .execute(new AsyncResponseHandler<AnswerResultDO>() {
                    @Override
                    public void onResult(boolean success, AnswerResultDO result, ResponseError error) {
                        dismissDialog();
                        // The refresh indicator is ended on both success and failure.
                        mHandler.sendEmptyMessage(0);
                        if (success && result != null) {
                            // Rows are appended, so a pull up adds the next page below the rows
                            // already shown.
                            lists.addAll(result.getQuestionList());
                            total = result.getTotalPage();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A failed request undoes the pull-up increment but never goes below
                            // 1. For example, if page 2 fails, page goes back to 1, and the next
                            // pull up asks for page 2 again.
                            if (page > 1) {
                                page--;
                            }
                            Toast.makeText(MyAnswerActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Calls onRefreshComplete on the thread that created the handler when a message arrives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mListView.onRefreshComplete();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen stops any answer audio started from the list.
        VoiceManager.getInstance().Stop();
    }
}
