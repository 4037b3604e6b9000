/*
 * Shows a paged, pull-to-refresh list of answers for the user whose id arrives in the "id" intent
 * extra. page and total track paging: pull-down clears the list and reloads from page 1, pull-up
 * asks for the next page only while it is within total, and each response appends its questions to
 * mLists, which the adapter shares. Every response, whether it succeeds or fails, sends a message
 * to mHandler, which ends the refresh animation.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.Toast;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Model.gquestion.GQuestion;
import com.stock.talk.Model.gquestion.GQuestionResultDO;
import com.stock.talk.R;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.adapter.GQuestionAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

public class GQuestionListActivity extends BaseActivity {
    @BindView(R.id.ListView)
    PullToRefreshListView mListView;

    private GQuestionAdapter mAdapter;
    /**
     * page is 1-based; total is the page count from the last successful response and stays 0 until
     * the first one.
     */
    private int page = 1, total = 0;
    private String masterId = "";
    /**
     * This same list object is handed to the adapter, so addAll or clear followed by
     * notifyDataSetChanged updates the list view.
     */
    List<GQuestion> mLists = Lists.newArrayList();
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
            // Rows are cleared and the adapter notified before the reload, so old rows disappear
            // at once; total goes back to 0 until the reply arrives.
            mLists.clear();
            mAdapter.notifyDataSetChanged();
            page = 1;
            total = 0;
            RequestData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
            // Example: with page 3 and total 3, page becomes 4 > 3, so it is rolled back to 3 and
            // no request is made. While total is still 0, every pull-up is refused the same way.
            page++;
            if (page > total) {
                page--;
                // The pull-up gesture still needs onRefreshComplete even though no request is
                // made, so the handler is signalled here.
                mHandler.sendEmptyMessage(0);
                Toast.makeText(GQuestionListActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
            } else {
                RequestData();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "高手回答";
        setContentView(R.layout.activity_question_list);
        super.onCreate(savedInstanceState);

        masterId = getIntent().getStringExtra("id");
        mAdapter = new GQuestionAdapter(GQuestionListActivity.this, mLists);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(refreshListener);
        RequestData();
    }

    private void RequestData() {
        Map<String, Object> params = Maps.newHashMap();
        params.put("cmd", "getMasterAnswer");
        params.put("uid", UserUtil.getUserId(GQuestionListActivity.this));
        params.put("userId", masterId);
        params.put("nowPage", page);
        showDialog();
        AsyncClient.Post().setContext(GQuestionListActivity.this)
                .setParams(params).setReturnClass(GQuestionResultDO.class)
                .execute(new AsyncResponseHandler<GQuestionResultDO>() {
                    @Override
                    public void onResult(boolean success, GQuestionResultDO result, ResponseError error) {
                        dismissDialog();
                        // Sent before success is checked, so the spinner stops on both outcomes.
                        mHandler.sendEmptyMessage(0);
                        if (success && result != null) {
                            mLists.addAll(result.getQuestionList());
                            total = result.getTotalPage();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Undoes the pull-up increment so a retry asks for the same page; page
                            // 1 is left as is.
                            if (page > 1) {
                                page--;
                            }
                            Toast.makeText(GQuestionListActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Created along with the activity on the main thread, so onRefreshComplete runs on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mListView.onRefreshComplete();
        }
    };
}
