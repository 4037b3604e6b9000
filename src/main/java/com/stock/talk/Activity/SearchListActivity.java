/*
 * Shows one type of search result as a paged, pull-to-refresh list. The TYPE extra selects either
 * people (0) or questions (any other value), and that choice fixes both the adapter and the
 * request command. RequestData posts the edit box text with the current page and appends the
 * returned rows to the matching list. Pull-down and a keyboard search reset to page 1. Pull-up
 * advances the page until it would pass total. Every response, and the end-of-list case, sends a
 * message to mHandler to close the refresh indicator.
 */
package com.stock.talk.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Model.search.People;
import com.stock.talk.Model.search.Question;
import com.stock.talk.Model.search.SearchResultDO;
import com.stock.talk.R;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.adapter.SearchPeopleAdapter;
import com.stock.talk.adapter.SearchQuestionAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.Common.LoadingDialog;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

public class SearchListActivity extends Activity {
    /**
     * Intent extra key choosing the result type, read with a default of 0.
     */
    public static final String TYPE = "type";
    /**
     * Intent extra key for the starting query, copied into the edit box.
     */
    public static final String SEARCH_KEY = "searchKey";
    private PullToRefreshListView mListView;
    /**
     * Built once in onCreate over peopleLists or questionLists. The lists are cleared and appended
     * in place, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private BaseAdapter baseAdapter;
    private int type = 0;
    private List<People> peopleLists = Lists.newArrayList();
    private List<Question> questionLists = Lists.newArrayList();
    /**
     * 1-based page number, sent as nowPage and rolled back when a load fails.
     */
    private int page = 1;
    /**
     * Total page count from the last successful response. It starts at 1, so a pull-up before any
     * response stops at page 1.
     */
    private int total = 1;
    private EditText searchEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_list_layout);
        mListView = (PullToRefreshListView) findViewById(R.id.ListView);
        searchEdt = (EditText)findViewById(R.id.SearchEdt);
        searchEdt.setOnEditorActionListener(onEditorActionListener);
        mListView.setOnRefreshListener(pullToRefreshListener);
        type = getIntent().getIntExtra(TYPE, 0);
        searchEdt.setText(getIntent().getStringExtra(SEARCH_KEY));
        // Any type other than 0 gets the question adapter.
        if (type == 0) {
            baseAdapter = new SearchPeopleAdapter(SearchListActivity.this, peopleLists);
        } else {
            baseAdapter = new SearchQuestionAdapter(SearchListActivity.this, questionLists);
        }
        mListView.setAdapter(baseAdapter);
        RequestData();
        mListView.setOnItemClickListener(onItemClickListener);
        super.onCreate(savedInstanceState);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Only the people list reacts to row clicks. Question rows open nothing.
            if (type == 0) {
                // the pull-to-refresh header occupies position 0
                People info = peopleLists.get(position-1);
                Intent it = new Intent(SearchListActivity.this, PeopleDetailActivity.class);
                it.putExtra("masterId", info.getUserId());
                startActivity(it);
            }
        }
    };

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Unlike SearchActivity, no query field is kept: RequestData reads the edit box
                // itself, so the text in the box at send time is what gets searched.
                if(Strings.isNullOrEmpty(searchEdt.getText().toString())){
                    Toast.makeText(SearchListActivity.this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                }else{
                    peopleLists.clear();
                    questionLists.clear();
                    // The adapter is notified before the request so the old rows vanish while the
                    // new first page loads.
                    baseAdapter.notifyDataSetChanged();
                    page = 1;
                    RequestData();
                }
            }
            return false;
        }
    };


    private PullToRefreshBase.OnRefreshListener2 pullToRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
            // Pull-down restarts from page 1 with empty lists, so the response rebuilds the list
            // instead of appending to the old rows.
            peopleLists.clear();
            questionLists.clear();
            baseAdapter.notifyDataSetChanged();
            page = 1;
            RequestData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
            // When the new page passes total, no request is made and page goes back. The handler
            // message still ends the pull indicator, which would otherwise stay up.
            page += 1;
            if (page > total) {
                page -= 1;
                Toast.makeText(SearchListActivity.this, "已加载全部", Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessage(0);
                return;
            }
            RequestData();
        }
    };

    /**
     * Handler with no explicit looper, so onRefreshComplete runs on the thread that created the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mListView.onRefreshComplete();
        }
    };

    /**
     * The params map holds Objects so that nowPage goes in as an Integer. The command name is the
     * only difference between the two types.
     */
    private void RequestData() {
        final Map<String, Object> params = Maps.newHashMap();
        if (type == 0) {
            params.put("cmd", "searchForMorePeople");
        } else {
            params.put("cmd", "searchForMoreQuestion");
        }
        params.put("searchText", searchEdt.getText().toString());
        params.put("nowPage", page);
        params.put("uid", UserUtil.getUserId(this));
        showDialog();
        AsyncClient.Post().setContext(this).setParams(params).setReturnClass(SearchResultDO.class).execute(new AsyncResponseHandler<SearchResultDO>() {
            @Override
            public void onResult(boolean success, SearchResultDO result, ResponseError error) {
                dismissDialog();
                // The refresh indicator is closed on both success and failure.
                mHandler.sendEmptyMessage(0);
                if (success && null != result) {
                    if (type == 0) {
                        // Rows are appended to the current list. Every caller that sets page to 1
                        // has emptied the lists first, so page 1 starts clean.
                        peopleLists.addAll(result.getPeopleList());
                    } else {
                        questionLists.addAll(result.getQuestionList());
                    }
                    // total is refreshed from every successful page, so onPullUpToRefresh compares
                    // against the latest count.
                    total = result.getTotalPage();
                    baseAdapter.notifyDataSetChanged();
                } else {
                    // A failed page is rolled back so the next pull-up asks for it again. For
                    // example, if page 3 fails, page becomes 2 and the next pull-up requests 3.
                    // Page 1 is never decremented.
                    if (page > 1) {
                        page -= 1;
                    }
                    Toast.makeText(SearchListActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    protected LoadingDialog loadingDialog;

    /**
     * Creates and shows a dialog only when none is held, so overlapping requests share one dialog.
     */
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(SearchListActivity.this);
            loadingDialog.setTitle("");
            loadingDialog.show();
        }
    }

    /**
     * Clears the field on every call, so the next showDialog always creates a new dialog.
     */
    public void dismissDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
