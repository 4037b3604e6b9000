/*
 * Collects name, profession and introduction, and rejects the form with a toast if any of them is
 * empty. Otherwise it posts an applyCertification request carrying the saved uid. The loading
 * dialog from BaseActivity covers the request, and the response handler dismisses it before
 * reacting to success or failure.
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
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

/**
 * Application to become a master; the screen closes on success.
 */
public class CertificationActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title and the layout must be in place before super.onCreate, because the base
        // onCreate binds the views and fills the title bar from them.
        title = "申请认证";
        setContentView(R.layout.activity_certification);
        super.onCreate(savedInstanceState);
        findViewById(R.id.SubmitBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base call handles BackBtn; SubmitBtn has its own id, so at most one branch acts on a
        // click.
        super.onClick(v);
        if (v.getId() == R.id.SubmitBtn) {
            Submit();
        }
    }

    private void Submit() {
        String name = ((EditText) findViewById(R.id.NameEdt)).getText().toString().trim();
        String profession = ((EditText) findViewById(R.id.ProfessionEdt)).getText().toString().trim();
        String introduction = ((EditText) findViewById(R.id.IntroductionEdt)).getText().toString().trim();
        // Each value is trimmed first, so a field that holds only spaces counts as empty here.
        if (Strings.isNullOrEmpty(name) || Strings.isNullOrEmpty(profession) || Strings.isNullOrEmpty(introduction)) {
            Toast.makeText(this, "请填写完整的认证信息", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = Maps.newHashMap();
        params.put("cmd", "applyCertification");
        params.put("uid", UserUtil.getUserId(this));
        params.put("realName", name);
        params.put("profession", profession);
        params.put("introduction", introduction);
        showDialog();
        AsyncClient.Post().setContext(this).setParams(params).execute(new AsyncResponseHandler() {
            @Override
            public void onResult(boolean success, Object result, ResponseError error) {
                // The dialog is dismissed first, whatever the outcome, so it does not stay up
                // after a reply.
                dismissDialog();
                if (success) {
                    Toast.makeText(CertificationActivity.this, "认证成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // The empty-string prefix turns a null errorMsg into the text "null" rather
                    // than handing null to makeText.
                    Toast.makeText(CertificationActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
