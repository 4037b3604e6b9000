/*
 * Lets a user set a login password: a click on the reset button checks that the entry is non-empty
 * and matches the confirmation field, then builds a confirm dialog whose confirm action calls
 * Submit. Submit posts the MD5 digest of the password with the user id and closes the screen on
 * success.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.stock.talk.Common.dialog.YHAlertDialog;
import com.stock.talk.R;
import com.stock.talk.Util.ToolUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

public class PwdSettingActivity extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        title = "设置登录密码";
        setContentView(R.layout.activity_pwd_setting_layout);
        super.onCreate(savedInstanceState);
        findViewById(R.id.ResetBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so the anonymous dialog listener can hand it to Submit; the match
                // test is exact, so a trailing space in either field counts as a mismatch.
                final String pwd = ((EditText)findViewById(R.id.PwdEdt)).getText().toString();
                String pwd1 = ((EditText)findViewById(R.id.ConfirmEdt)).getText().toString();
                // Only the first field is tested for emptiness; a filled first field with an empty
                // confirmation fails the equals check instead.
                if(Strings.isNullOrEmpty(pwd)){
                    Toast.makeText(PwdSettingActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                }else if(!pwd.equals(pwd1)){
                    Toast.makeText(PwdSettingActivity.this,"两次密码输入不一致",Toast.LENGTH_SHORT).show();
                }else{
                    YHAlertDialog dialog = new YHAlertDialog.Builder(PwdSettingActivity.this)
                            .setCancel("取消")
                            .setConfirm("确认")
                            .setTitle("提醒")
                            .setMessage("是否确认提交")
                            .create();
                    dialog.setOnDialogClickListener(new YHAlertDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            Submit(pwd);
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                }

            }
        });
    }
    private void Submit(String pwd){
        Map<String,String> params = Maps.newHashMap();
        params.put("cmd","setPassword");
        params.put("uid",UserUtil.getUserId(this));
        // The server receives the digest from ToolUtil.md5, not the typed text.
        params.put("password", ToolUtil.md5(pwd));
        showDialog();
        AsyncClient.Post().setContext(PwdSettingActivity.this).setParams(params).execute(new AsyncResponseHandler() {
            @Override
            public void onResult(boolean success, Object result, ResponseError error) {
                // Runs first in the callback, so the progress dialog from showDialog closes on
                // both success and failure.
                dismissDialog();
                if(success){
                    Toast.makeText(PwdSettingActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    // Concatenating with an empty string shows a null errorMsg as the text "null".
                    Toast.makeText(PwdSettingActivity.this,""+error.errorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
