/*
 * Shows the signed-in user's questions in two tabs, asked questions and follow-up questions. The
 * tab is chosen by type, and the rows are fetched with "getMyQuestionList" or
 * "getMyFurtherQuestion". Each reload clears the list shared with QuestionAdapter, notifies the
 * adapter and calls RequestData. RequestData's callback appends the result and posts to mHandler
 * to end the refresh indicator. The list reloads on every onResume, on pull-down, on a tab switch
 * and after a question is withdrawn. Withdrawal starts from the adapter's cancel button, asks for
 * confirmation in a YHAlertDialog, then posts "cancelQuestion" with the question id read from the
 * clicked view's tag.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Common.dialog.YHAlertDialog;
import com.stock.talk.Model.question.QuestionInfo;
import com.stock.talk.Model.question.QuestionResultDO;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.R;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.adapter.QuestionAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.Common.Voice.VoiceManager;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

public class MyQuestionActivity extends BaseActivity {

    @BindView(R.id.ListView)
    PullToRefreshListView mListView;

    private QuestionAdapter mAdapter;
    private List<QuestionInfo> lists = Lists.newArrayList();

    /**
     * Sent as nowPage; nothing in this class raises it above 1.
     */
    private int page = 1;
    private int totalPage = 0;

    /**
     * 0 selects asked questions and any other value selects follow-ups; the tab handlers set it to
     * 0 or 1.
     */
    private int type = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "我的提问";

        setContentView(R.layout.activity_question_layout);

        super.onCreate(savedInstanceState);

        mAdapter = new QuestionAdapter(this, lists);
        // The adapter's cancel buttons call this listener, which reads the question id from the
        // clicked view's tag.
        mAdapter.setCancelClickListener(cancelClickListener);
        mListView.setAdapter(mAdapter);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(itemClickListener);
        mListView.setOnRefreshListener(refreshListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate makes both the first display and every return to
        // the screen fetch a fresh first page.
        page = 1;
        lists.clear();
        mAdapter.notifyDataSetChanged();
        RequestData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Halts the shared VoiceManager instance whenever the activity pauses.
        VoiceManager.getInstance().Stop();
    }


    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            lists.clear();
            mAdapter.notifyDataSetChanged();
            RequestData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Stops the refresh indicator on the looper of the thread that built the activity, and is
     * reached through the request callback.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mListView.onRefreshComplete();
        }
    };

    @OnClick(R.id.QuestionBtn)
    void Question(){
        // Line1 and Line2 mark the selected tab: exactly one is visible after either tab handler
        // runs.
        findViewById(R.id.Line1).setVisibility(View.VISIBLE);
        findViewById(R.id.Line2).setVisibility(View.INVISIBLE);
        // type is set before RequestData so the request picks the matching cmd.
        type = 0;

        page = 1;
        lists.clear();
        mAdapter.notifyDataSetChanged();
        RequestData();
    }

    @OnClick(R.id.AfterQuestionBtn)
    void AfterQuestion(){
        findViewById(R.id.Line1).setVisibility(View.INVISIBLE);
        findViewById(R.id.Line2).setVisibility(View.VISIBLE);
        type = 1;
        lists.clear();
        mAdapter.notifyDataSetChanged();
        RequestData();
    }

    private void RequestData(){
        Map<String,Object> params = Maps.newHashMap();
        // type 0 sends "getMyQuestionList"; any other value, such as 1 from AfterQuestion, sends
        // "getMyFurtherQuestion".
        if(type == 0) {
            params.put("cmd", "getMyQuestionList");
        }else {
            params.put("cmd","getMyFurtherQuestion");
        }

        params.put("uid",UserManager.userInfo.getUid());
        params.put("nowPage",page);

       showDialog();
        AsyncClient.Post().setContext(this).setParams(params).setReturnClass(QuestionResultDO.class).execute(new AsyncResponseHandler<QuestionResultDO>(){
            @Override
            public void onResult(boolean success, QuestionResultDO result, ResponseError error) {
                dismissDialog();
                // Posted before the success check, so the indicator stops whether or not the
                // request worked.
                mHandler.sendEmptyMessage(0);
                if(success){
                    lists.addAll(result.getQuestionList());
                    mAdapter.notifyDataSetChanged();
                }else {
                    // On failure the list stays as the caller left it, which after a reload is
                    // empty.
                    Toast.makeText(MyQuestionActivity.this,""+error.errorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must be the question id as a String; a tag of another type throws
            // ClassCastException here.
            String id = (String)v.getTag();

            // Final so the confirm callback can read it. Here uid comes from UserUtil, while
            // RequestData reads it from UserManager.
            final Map<String,String> params = Maps.newHashMap();
            params.put("cmd","cancelQuestion");
            params.put("uid",UserUtil.getUserId(MyQuestionActivity.this));
            params.put("questionId",id);

            YHAlertDialog dialog = new YHAlertDialog.Builder(MyQuestionActivity.this).setConfirm("确定")
                    .setCancel("取消").setTitle("撤回").setMessage("是否撤回提问").create();
            dialog.setOnDialogClickListener(new YHAlertDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    // Nothing is sent until the user confirms; onCancel leaves the list and server
                    // state untouched.
                    showDialog();
                    AsyncClient.Post().setContext(MyQuestionActivity.this).setParams(params).execute(new AsyncResponseHandler() {
                        @Override
                        public void onResult(boolean success, Object result, ResponseError error) {
                            dismissDialog();
                            if(success){
                                Toast.makeText(MyQuestionActivity.this,"撤销成功",Toast.LENGTH_SHORT).show();
                                // After a successful withdrawal the first page of the current tab
                                // is fetched again, so the withdrawn question drops out of the
                                // list.
                                page = 1;
                                lists.clear();
                                mAdapter.notifyDataSetChanged();
                                RequestData();
                            }else {
                                Toast.makeText(MyQuestionActivity.this,""+error.errorMsg,Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                @Override
                public void onCancel() {

                }
            });
        }
    };


}
