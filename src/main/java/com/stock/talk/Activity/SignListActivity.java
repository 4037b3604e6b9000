/*
 * Lists the current user's sign-in records together with their money total. onCreate builds the
 * adapter over the lists field and turns off pull gestures, so RequestData runs only once.
 * RequestData empties the list and posts getMySignRecord with the user id from UserManager. On
 * success it fills the list and writes the total with a suffix; on failure it shows the error in a
 * toast.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Model.sign.SignInfo;
import com.stock.talk.Model.sign.SignListResultDO;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.R;
import com.stock.talk.adapter.SignAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshBase;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

public class SignListActivity extends BaseActivity{
    @BindView(R.id.ListView)
    PullToRefreshListView mListView;
    private SignAdapter mAdapter;
    private List<SignInfo> lists = Lists.newArrayList();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "我的签到";
        setContentView(R.layout.activity_sign_list_layout);
        // The bound list view is touched only after super.onCreate has run.
        super.onCreate(savedInstanceState);
        mAdapter = new SignAdapter(this,lists);
        mListView.setAdapter(mAdapter);
        // With pull mode disabled, neither refresh gesture fires, so the list is loaded only by
        // the call below.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        RequestData();
    }

    private void RequestData(){
        // Rows are cleared before the request is sent, so the list stays empty if the request
        // fails.
        lists.clear();
        Map<String,Object> params = Maps.newHashMap();
        params.put("cmd","getMySignRecord");
        params.put("uid", UserManager.userInfo.getUid());
        showDialog();
        AsyncClient.Post().setReturnClass(SignListResultDO.class).setContext(this).setParams(params).execute(new AsyncResponseHandler<SignListResultDO>() {
            @Override
            public void onResult(boolean success,SignListResultDO result, ResponseError error) {
                dismissDialog();
                // Only the success flag is checked before the result's list and money are read.
                if(success){
                    lists.addAll(result.getSignList());
                    mAdapter.notifyDataSetChanged();
                    ((TextView)findViewById(R.id.Total)).setText(result.getMoney()+"筹码");
                }else{
                    Toast.makeText(SignListActivity.this,""+error.errorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
