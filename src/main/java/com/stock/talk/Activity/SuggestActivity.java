/*
 * Feedback form: Submit reads the text box, rejects empty input with a prompt and posts
 * feedbackOption with the user id and the text under the "contnet" key. Success thanks the user
 * and closes the screen; failure shows the error message.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.stock.talk.R;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

public class SuggestActivity extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "用户反馈";
        setContentView(R.layout.activity_suggest);
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.SubmitBtn)
    void Submit(){
        String content = ((EditText)findViewById(R.id.ContentEdt)).getText().toString();
        // isNullOrEmpty does not trim, so text made only of spaces is still sent.
        if(Strings.isNullOrEmpty(content)){
            Toast.makeText(SuggestActivity.this,"请输入反馈内容",Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String,String> params = Maps.newHashMap();
        params.put("cmd","feedbackOption");
        params.put("uid",UserUtil.getUserId(this));
        params.put("contnet",content);
        showDialog();
        // No return class is set, and the result object is not used; only the success flag and the
        // error matter.
        AsyncClient.Post().setContext(this).setParams(params).execute(new AsyncResponseHandler() {
            @Override
            public void onResult(boolean success, Object result, ResponseError error) {
                dismissDialog();
                if(success){
                    Toast.makeText(SuggestActivity.this,"感谢您的反馈",Toast.LENGTH_SHORT).show();
                    // The screen closes only on success, so after a failure the typed text stays
                    // in place for another try.
                    finish();
                }else{
                    Toast.makeText(SuggestActivity.this,""+error.errorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
