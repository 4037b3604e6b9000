/*
 * Lists the questions the signed-in user has listened to, paged through "getMyListenQuestion"
 * requests into a pull-to-refresh list. RequestData sends the current page. Its callback records
 * the server's total page count, appends that page to the list shared with OverHearAdapter, and
 * always posts to mHandler to end the refresh indicator. Pull-down clears the list and reloads.
 * Pull-up advances page and either requests it or, once past total, shows a toast and ends the
 * refresh itself.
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
import com.stock.talk.Model.overhear.OverHearInfo;
import com.stock.talk.Model.overhear.OverHearResultDO;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.R;
import com.stock.talk.adapter.OverHearAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

/**
 * 我的偷听
 */
public class MyOverhearActivity extends BaseActivity {

    @BindView(R.id.ListView)
    PullToRefreshListView mListView;

    private OverHearAdapter mAdapter;

    private List<OverHearInfo> lists = Lists.newArrayList();

    /**
     * 1-based page index sent as nowPage; only the pull-up handler changes it.
     */
    private int page = 1;
    /**
     * Total page count from the last successful response; 0 until one arrives.
     */
    private int total = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "我的偷听";

        setContentView(R.layout.activity_overhear_layout);
        super.onCreate(savedInstanceState);

        mAdapter = new OverHearAdapter(this, lists);
        mListView.setAdapter(mAdapter);

        RequestData();
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(refreshListener);
    }


    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // The callback appends with addAll, so the list is emptied before reloading.
            lists.clear();
            mAdapter.notifyDataSetChanged();
            RequestData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The counter moves before the bound check. With total = 3 and page = 3 it becomes 4 >
            // 3, so no request goes out and page is left at 4.
            page++;

            if(page > total){
                Toast.makeText(MyOverhearActivity.this,"已经全部加载",Toast.LENGTH_SHORT).show();
                // With no request there is no callback to stop the indicator, so it is stopped
                // here.
                mHandler.sendEmptyMessage(0);
            }else {
                RequestData();
            }
        }
    };


    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mListView.onRefreshComplete();
        }
    };

    private void RequestData(){

        Map<String,Object> params = Maps.newHashMap();
        params.put("cmd","getMyListenQuestion");
        params.put("uid", UserManager.userInfo.getUid());
        params.put("nowPage",page);

        showDialog();
        AsyncClient.Post().setParams(params).setContext(this).setReturnClass(OverHearResultDO.class).execute(new AsyncResponseHandler<OverHearResultDO>(){
            @Override
            public void onResult(boolean success, OverHearResultDO result, ResponseError error) {

                dismissDialog();
                mHandler.sendEmptyMessage(0);
                if(success){
                    // Refreshed on each success, so the pull-up bound follows the latest count.
                    total = result.getTotalPage();
                    lists.addAll(result.getQuestionList());
                    mAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(MyOverhearActivity.this,""+error.errorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
