/*
 * Paged list of dynamics with pull-down refresh and pull-up paging. onCreate picks the title by
 * whether a masterId extra is present, binds mLists to the list through TrendsAdapter and asks for
 * page 1. RequestData posts getDynamicList for the current page, and its reply appends items to
 * mLists. page and total are shared between the refresh listener and the reply: page is the last
 * page asked for, and total is the page count from the last successful reply. Every reply, and the
 * no-more-pages case, ends the refresh through mHandler.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Model.trends.TrendsInfo;
import com.stock.talk.Model.trends.TrendsListResultDO;
import com.stock.talk.R;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.adapter.TrendsAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

/**
 * Dynamics, paged: with "masterId" that master's own (personalDynamicList), without it those of
 * everyone I listen to (dynamicList).
 */
public class TrendsActivity extends BaseActivity {
    private PullToRefreshListView mListView;
    private TrendsAdapter mAdapter;
    private List<TrendsInfo> mLists = Lists.newArrayList();
    /**
     * total stays 0 until a reply arrives. With totalPage 3, pull-ups ask for pages 2 and 3. The
     * next pull-up sees 4 > 3, steps back to 3 and shows the all-loaded toast.
     */
    private int page = 1, total = 0;
    private String masterId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        masterId = getIntent().getStringExtra("masterId");
        title = Strings.isNullOrEmpty(masterId) ? "我的动态" : "TA的动态";
        setContentView(R.layout.activity_trends);
        super.onCreate(savedInstanceState);

        mListView = (PullToRefreshListView) findViewById(R.id.ListView);
        mAdapter = new TrendsAdapter(this, mLists);
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
                page = 1;
                total = 0;
                // The list is emptied before the request, so a failed refresh leaves the screen
                // empty.
                mLists.clear();
                mAdapter.notifyDataSetChanged();
                RequestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
                page++;
                if (page > total) {
                    // Undo the increment so page keeps naming the last loaded page. The refresh
                    // still has to be ended through mHandler, or the list stays in its loading
                    // state.
                    page--;
                    mHandler.sendEmptyMessage(0);
                    Toast.makeText(TrendsActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                } else {
                    RequestData();
                }
            }
        });
        RequestData();
    }

    private void RequestData() {
        Map<String, Object> params = Maps.newHashMap();
        params.put("cmd", "getDynamicList");
        params.put("uid", UserUtil.getUserId(this));
        if (!Strings.isNullOrEmpty(masterId)) {
            params.put("masterId", masterId);
        }
        params.put("nowPage", page);
        showDialog();
        AsyncClient.Post().setContext(this).setParams(params).setReturnClass(TrendsListResultDO.class)
                .execute(new AsyncResponseHandler<TrendsListResultDO>() {
                    @Override
                    public void onResult(boolean success, TrendsListResultDO result, ResponseError error) {
                        dismissDialog();
                        mHandler.sendEmptyMessage(0);
                        if (success && result != null) {
                            // This masterId test must match the one in RequestData: personal
                            // requests fill personalDynamicList, general ones dynamicList.
                            List<TrendsInfo> list = Strings.isNullOrEmpty(masterId) ? result.getDynamicList() : result.getPersonalDynamicList();
                            if (list != null) {
                                mLists.addAll(list);
                            }
                            total = result.getTotalPage();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (page > 1) {
                                // A failed page 2 drops page back to 1, so the next pull-up asks
                                // for page 2 again. Page 1 is never decremented.
                                page--;
                            }
                            Toast.makeText(TrendsActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Built with the activity, so its messages run on that thread. Sending a message rather than
     * calling onRefreshComplete directly lets the pull-up listener end the refresh after it
     * returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mListView.onRefreshComplete();
        }
    };
}
