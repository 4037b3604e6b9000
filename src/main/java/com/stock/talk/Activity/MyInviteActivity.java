/*
 * Shows the signed-in user's invited users in a pull-to-refresh list, filled by one
 * "getMyInviteUser" POST for page 1. The list instance lists is shared by InviteAdapter and the
 * request callback. The callback appends to it and notifies the adapter, and a pull-down clears it
 * before requesting again. Every response, success or failure, posts to mHandler, which ends the
 * refresh indicator. On success the accumulated reward is also written into the Info text view.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Model.invite.InviteResultDO;
import com.stock.talk.Model.invite.UserInfo;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.R;
import com.stock.talk.adapter.InviteAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

/**
 * 我的邀请
 */
public class MyInviteActivity extends BaseActivity {

    @BindView(R.id.ListView)
    PullToRefreshListView mListView;

    /**
     * Backing list given to InviteAdapter; it is changed in place and never replaced, so the
     * adapter keeps seeing the same instance.
     */
    private List<UserInfo> lists = Lists.newArrayList();
    private InviteAdapter mAdapter;

    /**
     * Sent as nowPage; nothing in this class changes it, so every request asks for page 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        title = "我的邀请";

        setContentView(R.layout.activity_invite_layout);

        super.onCreate(savedInstanceState);

        mAdapter = new InviteAdapter(this, lists);
        mListView.setAdapter(mAdapter);

        // The first load starts here; the refresh listener below only handles later pulls.
        RequestData();

        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The callback appends with addAll, so clearing first makes the reload replace the
                // old rows instead of duplicating them.
                lists.clear();
                mAdapter.notifyDataSetChanged();
                RequestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up loads nothing; it only sends the message that ends the refresh
                // indicator.
                mHandler.sendEmptyMessage(0);
            }
        });
    }



    /**
     * Built while the activity is created, so handleMessage runs on that thread's looper; both the
     * request callback and the pull-up listener stop the indicator through it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mListView.onRefreshComplete();
        }
    };


    private void RequestData(){

        Map<String,Object> params = Maps.newHashMap();
        params.put("cmd","getMyInviteUser");
        params.put("uid",UserManager.userInfo.getUid());
        params.put("nowPage",page);

        showDialog();
        AsyncClient.Post().setContext(this).setReturnClass(InviteResultDO.class).setParams(params).execute(new AsyncResponseHandler<InviteResultDO>() {
            @Override
            public void onResult(boolean success, InviteResultDO result, ResponseError error) {
                dismissDialog();
                // Sent before the success check, so the indicator stops on failure too.
                mHandler.sendEmptyMessage(0);
                if(success){
                    TextView textView = (TextView)findViewById(R.id.Info);

                    textView.setText(Html.fromHtml("<font color=\"#999999\">我的邀请累计获取筹码 :</font>" +
                            "<font color=\"#f75f48\">" + result.getMoney() + "筹码</font>"));

                    lists.addAll(result.getUserList());
                    mAdapter.notifyDataSetChanged();
                }else {
                    // On failure only the server's error message is shown, and the list keeps what
                    // it already held.
                    Toast.makeText(MyInviteActivity.this,""+error.errorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
