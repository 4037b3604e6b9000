/*
 * Shows the followed people in a pull-to-refresh list backed by mLists, which the adapter reads
 * directly. Pull-down resets to page 1 and reloads. Pull-up advances page only while it stays
 * within total, the page count from the last reply. Every request ends by messaging mHandler,
 * which stops the list's refresh indicator.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Model.follow.FollowInfo;
import com.stock.talk.Model.follow.FollowListDO;
import com.stock.talk.R;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.adapter.FollowAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

/**
 * The people I listen to, paged; a row opens that person's detail.
 */
public class FollowActivity extends BaseActivity {
    private PullToRefreshListView mListView;
    private FollowAdapter mAdapter;
    /**
     * Shared with FollowAdapter. Entries are appended page by page and cleared only on pull-down.
     */
    private List<FollowInfo> mLists = Lists.newArrayList();
    /**
     * page is 1-based. total stays 0 until the first successful reply, so a pull-up before then
     * goes from page 2 back to 1 and is refused.
     */
    private int page = 1, total = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "我收听的人";
        setContentView(R.layout.activity_follow);
        super.onCreate(savedInstanceState);

        mListView = (PullToRefreshListView) findViewById(R.id.ListView);
        mAdapter = new FollowAdapter(this, mLists);
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
                // Clearing before the request leaves the list empty while the first page loads,
                // which prevents a refreshed page from being appended to stale rows.
                page = 1;
                total = 0;
                mLists.clear();
                mAdapter.notifyDataSetChanged();
                RequestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
                page++;
                // Example: with total 3 and page 3, page becomes 4, which exceeds total, so it
                // goes back to 3 and only the refresh indicator is stopped.
                if (page > total) {
                    page--;
                    mHandler.sendEmptyMessage(0);
                    Toast.makeText(FollowActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                } else {
                    RequestData();
                }
            }
        });
        RequestData();
    }

    private void RequestData() {
        Map<String, Object> params = Maps.newHashMap();
        params.put("cmd", "getFollowList");
        params.put("uid", UserUtil.getUserId(this));
        // nowPage is the page being fetched; a pull-up has already incremented it.
        params.put("nowPage", page);
        showDialog();
        AsyncClient.Post().setContext(this).setParams(params).setReturnClass(FollowListDO.class)
                .execute(new AsyncResponseHandler<FollowListDO>() {
                    @Override
                    public void onResult(boolean success, FollowListDO result, ResponseError error) {
                        dismissDialog();
                        // Sent on success and on failure alike, so the pull-to-refresh header
                        // closes either way.
                        mHandler.sendEmptyMessage(0);
                        if (success && result != null) {
                            if (result.getPeopleList() != null) {
                                mLists.addAll(result.getPeopleList());
                            }
                            // total is replaced on every successful reply, so the pull-up limit
                            // follows the server's latest page count.
                            total = result.getTotalPage();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Undoes a failed pull-up's increment so the next pull-up asks for the
                            // same page again; page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            Toast.makeText(FollowActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Built as a field initializer, so it exists before onCreate's first RequestData can message
     * it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mListView.onRefreshComplete();
        }
    };
}
