/*
 * Reads the password twice and requires the first entry to be non-empty and to match the second
 * exactly. It then posts setDealPassword with the uid and ToolUtil.md5 of the password, so the
 * plain text is not put into the params.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.stock.talk.R;
import com.stock.talk.Util.ToolUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

/**
 * Sets the deal password that withdrawal sends (md5, as every password); closes on success.
 */
public class DealPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so that the base title bar picks it up.
        title = "交易密码";
        setContentView(R.layout.activity_deal_pwd);
        super.onCreate(savedInstanceState);
        findViewById(R.id.SubmitBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.SubmitBtn) {
            Submit();
        }
    }

    private void Submit() {
        String pwd = ((EditText) findViewById(R.id.PwdEdt)).getText().toString().trim();
        String confirm = ((EditText) findViewById(R.id.ConfirmPwdEdt)).getText().toString().trim();
        if (Strings.isNullOrEmpty(pwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both values are trimmed, so "abc " and "abc" match. An empty confirmation fails here
        // because pwd is already known to be non-empty.
        if (!pwd.equals(confirm)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = Maps.newHashMap();
        params.put("cmd", "setDealPassword");
        params.put("uid", UserUtil.getUserId(this));
        params.put("dealPassword", ToolUtil.md5(pwd));
        showDialog();
        AsyncClient.Post().setContext(this).setParams(params).execute(new AsyncResponseHandler() {
            @Override
            public void onResult(boolean success, Object result, ResponseError error) {
                // Dismissed before either branch, so a failed request leaves the form editable
                // with the values still in it.
                dismissDialog();
                if (success) {
                    Toast.makeText(DealPwdActivity.this, "交易密码设置成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(DealPwdActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
