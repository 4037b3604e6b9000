/*
 * Shows a paged, pull-to-refresh list of questions fetched from the server and opens a question's
 * detail screen when a row is tapped. The "type" extra picks the request. "-1" sends
 * searchMoreListenQuestion with the user id, and any other value sends getCategoryQuestionList
 * with that value as categoryId. Pull-down empties mLists and reloads page 1. Pull-up asks for the
 * next page only while page stays within total. Each successful reply appends to mLists, which the
 * adapter shares, and stores the page count in total. Every reply, success or not, ends the
 * refresh spinner through mHandler.
 */
package com.stock.talk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Model.home.HomeResuleDO;
import com.stock.talk.Model.normalQuestion.NormalQuestion;
import com.stock.talk.R;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.adapter.NormalQuestionAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

public class QuestionListActivity extends BaseActivity {

    /**
     * Intent extra keys that the caller uses to pass the list type and the screen title.
     */
    public static final String TYPE = "type";
    public static final String TITLE = "title";

    @BindView(R.id.ListView)
    PullToRefreshListView mListView;

    /**
     * Replaced in onCreate by the TYPE extra.
     */
    private String type = "-1";

    private NormalQuestionAdapter mAdapter;

    private List<NormalQuestion> mLists = Lists.newArrayList();

    /**
     * One-based page to request next; it is rolled back when a load fails or when pull-up passes
     * the last page.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply; it stays 0 until one arrives, so a pull-up before
     * then sends nothing.
     */
    private int total = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras and layout are set before super.onCreate, and mListView is used only after
        // that call.
        type = getIntent().getStringExtra(TYPE);
        title = getIntent().getStringExtra(TITLE);
        setContentView(R.layout.activity_question_list);
        super.onCreate(savedInstanceState);

        // The adapter is given mLists itself, so rows change only after the list is modified and
        // notifyDataSetChanged is called.
        mAdapter = new NormalQuestionAdapter(this,mLists);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(refreshListener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The pull-to-refresh header is position 0.
                Intent intent = new Intent(QuestionListActivity.this, QuestionDetailActivity.class);
                // Tapping the first question gives i = 1, which reads mLists.get(0).
                intent.putExtra("id", mLists.get(i-1).getQuestionId());
                startActivity(intent);
            }
        });

        // Loads the first page as soon as the screen opens.
        RequestData();
    }

    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
            // Clears the rows first so that the reload of page 1 is not appended after the old
            // pages.
            mLists.clear();
            mAdapter.notifyDataSetChanged();
            page = 1;
            // Resetting total blocks pull-up paging until the reply for page 1 has set it again.
            total = 0;
            RequestData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
            // The page is advanced before the check. Once it passes the total page count from the
            // last reply, no request is sent, the page goes back and the refresh spinner is stopped.
            page++;
            if(page > total) {
                page--;
                // The message content is ignored; sending it only stops the refresh animation.
                mHandler.sendEmptyMessage(0);
                Toast.makeText(QuestionListActivity.this,"已全部加载",Toast.LENGTH_SHORT).show();
            }
            else {
                RequestData();
            }
        }
    };

    /**
     * Uses the looper of the thread that creates the activity, so onRefreshComplete runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mListView.onRefreshComplete();
        }
    };

    private void RequestData() {
        Map<String,Object> params = Maps.newConcurrentMap();
        // "-1" is the default list, keyed by the current user; any other type is a category id.
        if(type.equals("-1")) {
            params.put("cmd","searchMoreListenQuestion");
            params.put("uid", UserUtil.getUserId(this));
        }
        else {
            params.put("cmd","getCategoryQuestionList");
            params.put("categoryId",type);
        }

        // Both request kinds send the current page.
        params.put("nowPage",page);
        showDialog();
        AsyncClient.Post().setContext(this)
                .setReturnClass(HomeResuleDO.class)
                .setParams(params)
                .execute(new AsyncResponseHandler<HomeResuleDO>() {
                    @Override
                    public void onResult(boolean success, HomeResuleDO homeResuleDO, ResponseError responseError) {
                        // The dialog and spinner are cleared before the outcome is checked, so
                        // they close on failure too.
                        dismissDialog();
                        mHandler.sendEmptyMessage(0);
                        if(success && homeResuleDO != null) {
                            // Appends rather than replaces, because pages build up as the user
                            // pulls up.
                            mLists.addAll(homeResuleDO.getQuestionList());
                            total = homeResuleDO.getTotalPage();
                            mAdapter.notifyDataSetChanged();
                        }
                        else {
                            // Undoes the pull-up advance so the same page is requested again next
                            // time. For example, a failed load of page 3 sets page back to 2. Page
                            // 1 is never lowered.
                            if(page > 1) {
                                page--;
                            }
                            Toast.makeText(QuestionListActivity.this,""+responseError.errorMsg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
