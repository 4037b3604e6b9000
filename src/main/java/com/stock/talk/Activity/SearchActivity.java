/*
 * Runs a one-shot search screen. onCreate takes the starting query from the SEARCH extra, puts it
 * in the edit box and posts a searchForList request at once. The keyboard's search action submits
 * further queries, and each successful response is stored in searchResult and drawn by UpdateView
 * as two sections, people and questions, with clickable rows. The two "more" buttons open
 * SearchListActivity for one result type, passing searchKey. searchKey is shared by the editor
 * listener, Search and both buttons, and loadingDialog is shared by showDialog and dismissDialog.
 */
package com.stock.talk.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.stock.talk.Model.search.People;
import com.stock.talk.Model.search.Question;
import com.stock.talk.Model.search.SearchResultDO;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.Common.LoadingDialog;

import java.util.Map;

public class SearchActivity extends Activity {
    /**
     * Intent extra key that carries the starting query into this screen.
     */
    public static final String SEARCH="search";
    private EditText mSearchEdt;
    private SearchResultDO searchResult;
    /**
     * Last query sent or typed. onCreate overwrites the "" default with the intent extra, and the
     * editor listener overwrites it again before its empty check.
     */
    private String searchKey ="";
    /**
     * Non-null only between showDialog and dismissDialog, which is what stops a second dialog from
     * stacking.
     */
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        mSearchEdt = (EditText)findViewById(R.id.SearchEdt);
        searchKey = getIntent().getStringExtra(SEARCH);
        mSearchEdt.setText(searchKey);
        // The first search runs with whatever the extra held, without the empty-input check that
        // the keyboard path applies.
        Search();
        ((EditText)findViewById(R.id.SearchEdt)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action is handled. The listener returns false on every path, so
            // the event is never reported as consumed.
            if(EditorInfo.IME_ACTION_SEARCH==actionId){
                searchKey = ((EditText)findViewById(R.id.SearchEdt)).getText().toString();
                if(Strings.isNullOrEmpty(searchKey)){
                    Toast.makeText(SearchActivity.this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                    // Empty input shows a prompt and sends no request, so the rows from the
                    // previous result stay on screen.
                    return false;
                }
                Search();
            }
                return false;
            }
        });

        findViewById(R.id.MorePeople).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(SearchActivity.this,SearchListActivity.class);
                // TYPE 0 selects the people list in SearchListActivity, and 1 selects the question
                // list. Both buttons pass the current searchKey rather than re-reading the edit
                // box.
                it.putExtra(SearchListActivity.TYPE,0);
                it.putExtra(SearchListActivity.SEARCH_KEY,searchKey);
                startActivity(it);
            }
        });
        findViewById(R.id.MoreQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(SearchActivity.this,SearchListActivity.class);
                it.putExtra(SearchListActivity.TYPE,1);
                it.putExtra(SearchListActivity.SEARCH_KEY,searchKey);
                startActivity(it);
            }
        });
    }

    /**
     * Posts the query as form params, showing the loading dialog for the length of the request.
     * Only a successful, non-null result replaces searchResult and redraws. Any other outcome
     * leaves the old rows and shows the error message in a toast.
     */
    private void  Search(){
        Map<String,String> params = Maps.newHashMap();
        params.put("searchText",searchKey);
        params.put("cmd","searchForList");
        params.put("uid", UserUtil.getUserId(SearchActivity.this));
        showDialog();
        AsyncClient.Post().setContext(SearchActivity.this).setParams(params).setReturnClass(SearchResultDO.class).execute(new AsyncResponseHandler<SearchResultDO>() {
            @Override
            public void onResult(boolean success,SearchResultDO result, ResponseError error) {
                // The dialog is dismissed before the outcome is checked, so it closes on both
                // success and failure.
                dismissDialog();
                if(success&&null!=result){
                    searchResult = result;
                    UpdateView();
                }else{
                    Toast.makeText(SearchActivity.this,""+error.errorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rebuilds both sections from searchResult. Clearing both groups first makes a repeated search
     * replace rows instead of appending to them.
     */
    private void UpdateView(){
        LinearLayout peopleGroup = (LinearLayout)findViewById(R.id.PeopleGroup);
        LinearLayout questionGroup= (LinearLayout)findViewById(R.id.QuestionGroup);
        peopleGroup.removeAllViews();
        questionGroup.removeAllViews();
        // Each section header is hidden when its list is null or empty. For example, a result with
        // 3 people and no questions shows Group1 with 3 rows and hides Group2.
        if(null==searchResult.getPeopleList()||searchResult.getPeopleList().isEmpty()){
            findViewById(R.id.Group1).setVisibility(View.GONE);
        }else{
            findViewById(R.id.Group1).setVisibility(View.VISIBLE);
        }

        if(null!=searchResult.getPeopleList()){
            for(People info:searchResult.getPeopleList()){
                View view = View.inflate(SearchActivity.this,R.layout.item_user_layout,null);
                ((TextView)view.findViewById(R.id.Name)).setText(info.getUserName());
                ((TextView)view.findViewById(R.id.Professional)).setText(info.getProfession());
                ((TextView)view.findViewById(R.id.QuestionCount)).setText(""+info.getAnswerNum()+"个回答");
                ((TextView)view.findViewById(R.id.FansCount)).setText(""+info.getListenNum()+"个收听");
                ImageUtil.displayImage(info.getUserIcon(),(ImageView)view.findViewById(R.id.HeadImg));
                peopleGroup.addView(view);
                // The row carries the user id in its tag, and the click listener reads it back
                // from the clicked view rather than from the loop variable.
                view.setTag(info.getUserId());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = (String)v.getTag();
                        Intent it = new Intent(SearchActivity.this,PeopleDetailActivity.class);
                        // The detail screen receives the user id under the "masterId" extra.
                        it.putExtra("masterId",id);
                        startActivity(it);
                    }
                });
            }
        }

        if(null==searchResult.getQuestionList()||searchResult.getQuestionList().isEmpty()){
            findViewById(R.id.Group2).setVisibility(View.GONE);
        }else{
            findViewById(R.id.Group2).setVisibility(View.VISIBLE);
        }

        if(null!=searchResult.getQuestionList()){
            for(Question info:searchResult.getQuestionList()){
                View view = View.inflate(SearchActivity.this,R.layout.item_question_sample,null);
                ((TextView)view.findViewById(R.id.Question)).setText(info.getQuestion());
                ((TextView)view.findViewById(R.id.Info)).setText("回答者:"+info.getAnswerName()+" | "+info.getAnswerProfession());
                questionGroup.addView(view);
                // Same tag pattern as the people rows: the question id travels with the view and
                // is passed under the "id" extra.
                view.setTag(info.getQuestionId());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = (String)v.getTag();
                        Intent it = new Intent(SearchActivity.this,QuestionDetailActivity.class);
                        it.putExtra("id",id);
                        startActivity(it);
                    }
                });
            }
        }
    }

    /**
     * Creates and shows a dialog with a blank title only when none is held. A second call while
     * one is open does nothing.
     */
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(SearchActivity.this);
            loadingDialog.setTitle("");
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even if the dialog was already gone, so the next showDialog builds
        // a fresh one.
        loadingDialog = null;
    }
}
