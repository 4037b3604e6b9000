/*
 * Drives a password-reset screen: the user requests an SMS code, the code returned on success is
 * kept in memory, and the reset request is posted only after the phone, the typed code and two
 * matching passwords pass local checks. sendSms sets the captchaing flag, so repeat taps do
 * nothing while a send is pending or the countdown runs. startTimer counts the button label down
 * once per second and clears that flag at the end. displayPwd switches both password fields
 * between masked and visible together, and Save posts the request with the password hashed by
 * ToolUtil.md5.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.stock.talk.R;
import com.stock.talk.Util.SmsUtil;
import com.stock.talk.Util.ToolUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.PhoneEdt)
    EditText phoneEdt;
    @BindView(R.id.CaptchaEdt)
    EditText captchaEdt;
    @BindView(R.id.CaptchaBtn)
    TextView captchaBtn;
    @BindView(R.id.PwdEdt)
    EditText pwdEdt;
    @BindView(R.id.ConfromPwdEdt)
    EditText cpwdEdt;
    @BindView(R.id.PwdDisplayBtn)
    ImageView displayBtn;

    /**
     * Starts false, so both password fields begin masked and the first tap reveals them.
     */
    private boolean displayPwd = false;
    /**
     * True from the moment a send starts until the countdown ends, or until the send fails;
     * sendSms returns at once while it is set.
     */
    private boolean captchaing = false;
    /**
     * Seconds left in the countdown; it is reset to 60 only when it reaches zero, so each new
     * countdown starts from 60.
     */
    private int time = 60;
    /**
     * Stays null until an SMS send succeeds, and equals(null) is false, so until then Save rejects
     * any typed code.
     */
    private String code;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title="忘记密码";
        setContentView(R.layout.activity_forget_pwd);
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.CaptchaBtn)
    void sendSms() {
        final String phone = phoneEdt.getText().toString();
        if (captchaing) return;
        if (Strings.isNullOrEmpty(phone)) {
            Toast.makeText(ForgetPwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            // The flag is set before the asynchronous send, so a second tap during the request is
            // ignored; the failure branch clears it so the user can retry.
            captchaing=true;
            SmsUtil.SendSms(phone, new SmsUtil.SendSmsCallHandler() {
                @Override
                public void onResult(boolean success, String str) {
                    if (success) {
                        startTimer();
                        code = str;
                        Toast.makeText(ForgetPwdActivity.this, "验证码获取成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ForgetPwdActivity.this, "" + str, Toast.LENGTH_SHORT).show();
                        captchaing = false;
                    }
                }
            });
        }
    }

    private void startTimer() {
        // The handler re-posts to itself: each message shows the remaining seconds, decrements,
        // and schedules the next message 1000 ms later. Starting at 60, the label runs from "60s"
        // down to "1s" over 60 messages; the 61st, about 60 seconds in, restores the label and
        // clears captchaing.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Ends the message chain once the activity is destroyed, so the button is not
                // touched afterwards.
                if (isDestroyed()) return;
                if (time > 0) {
                    captchaBtn.setText(time + "s后重试");
                    time--;
                    sendEmptyMessageDelayed(0, 1000);
                } else {
                    time = 60;
                    captchaing = false;
                    captchaBtn.setText("获取验证码");
                }
            }
        }.sendEmptyMessage(0);
    }

    @OnClick(R.id.PwdDisplayBtn)
    void displayPwd() {
        displayPwd = !displayPwd;
        if (displayPwd) {
            displayBtn.setImageResource(R.drawable.xz_1);
            pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            cpwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            displayBtn.setImageResource(R.drawable.xz_2);
            pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            cpwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Each check shows a toast and returns, in the order phone, code, password, so the request is
     * posted only when all of them pass.
     */
    @OnClick(R.id.ResetBtn)
    void Save() {
        Map<String, String> params = Maps.newHashMap();
        if(Strings.isNullOrEmpty(phoneEdt.getText().toString())){
            Toast.makeText(ForgetPwdActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else{
            params.put("cmd", "forgetPassword");
            // The emptiness check uses the untrimmed text, so a phone number of only spaces passes
            // it and is sent as an empty string.
            params.put("phoneNum", phoneEdt.getText().toString().trim());
        }
        if (Strings.isNullOrEmpty(captchaEdt.getText().toString()) || !captchaEdt.getText().toString().equals(code)) {
            Toast.makeText(ForgetPwdActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("code", captchaEdt.getText().toString());
        if (Strings.isNullOrEmpty(pwdEdt.getText().toString()) || Strings.isNullOrEmpty(cpwdEdt.getText().toString())) {
            Toast.makeText(ForgetPwdActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if(pwdEdt.getText().toString().equals(cpwdEdt.getText().toString())) {
                // The two passwords are compared untrimmed but hashed trimmed: "ab " typed in both
                // fields matches and hashes as "ab".
                params.put("password", ToolUtil.md5(pwdEdt.getText().toString().trim()));
            }else{
                Toast.makeText(ForgetPwdActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The dialog is shown before posting and dismissed first in the callback, on success and
        // on failure alike.
        showDialog();
        AsyncClient.Post().setContext(this).setParams(params).execute(new AsyncResponseHandler() {
            @Override
            public void onResult(boolean success, Object result, ResponseError error) {
                dismissDialog();
                if (success){
                    Toast.makeText(ForgetPwdActivity.this, "重置成功，请重新登录", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(ForgetPwdActivity.this, ""+error.errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
