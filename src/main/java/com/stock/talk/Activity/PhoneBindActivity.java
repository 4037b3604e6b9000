/*
 * Binds a phone number to a third-party login. The user requests an SMS code, types it back, and a
 * "thirdLogin" POST sends the number, the code and the third-party identity taken from the
 * launching intent's extras. onCaptchaClick sends the SMS through SmsUtil and, on success, stores
 * the returned code and starts a one-second countdown on the captcha button. captchaing blocks
 * repeat sends until that countdown ends or the send fails. onLogin checks the typed code against
 * the stored one before any request, and on success saves the returned uid and closes the screen.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.stock.talk.R;
import com.stock.talk.Util.SmsUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

import org.json.JSONObject;

/**
 * 手机绑定
 */
public class PhoneBindActivity extends BaseActivity {

    @BindView(R.id.PhoneEdt)
    EditText phoneEdt;

    @BindView(R.id.CaptchaEdt)
    EditText captchaEdt;

    @BindView(R.id.CaptchaBtn)
    TextView captchaBtn;

    /**
     * Code passed back by the last successful SmsUtil send; onLogin compares the typed captcha
     * against it.
     */
    private String code = "";

    /**
     * Seconds left on the countdown; ResetTimer puts it back to 60.
     */
    private int time = 60;

    /**
     * True from the start of a send until it fails or the countdown finishes; while true, captcha
     * taps send nothing.
     */
    private boolean captchaing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "绑定手机";
        setContentView(R.layout.activity_phone_bind_layout);
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.CaptchaBtn)
    public void onCaptchaClick(){
        String phone = phoneEdt.getText().toString();

        if(Strings.isNullOrEmpty(phone)){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
        }else {
           if(!captchaing){
               // Set before the asynchronous call, so a second tap during the send is ignored.
               captchaing = true;
               showDialog();
               SmsUtil.SendSms(phone, new SmsUtil.SendSmsCallHandler() {
                   @Override
                   public void onResult(boolean success, String code) {
                       dismissDialog();
                       if(success){
                           // On success the callback's second argument is the code; on failure the
                           // same argument is the message shown in the toast below.
                           PhoneBindActivity.this.code = code;
                           Timer();
                       }else {
                           Toast.makeText(PhoneBindActivity.this,""+code,Toast.LENGTH_SHORT).show();
                           // Cleared only on failure; after a success it stays set until
                           // ResetTimer runs at the end of the countdown.
                           captchaing = false;
                       }
                   }
               });
           }
        }
    }

    @OnClick(R.id.LoginBtn)
    public void onLogin(){
        String captcha = captchaEdt.getText().toString();
        // A missing input or any mismatch with the stored code stops here without contacting the
        // server.
        if(Strings.isNullOrEmpty(captcha) || !captcha.equals(code)){
            Toast.makeText(this,"请输入正确的验证码",Toast.LENGTH_SHORT).show();
        }else {
            String phone = phoneEdt.getText().toString();

            // The third-party identity comes from intent extras; type falls back to 0 when the
            // extra is absent.
            String openId = getIntent().getStringExtra("openId");
            String nickName = getIntent().getStringExtra("nickName");
            int type = getIntent().getIntExtra("type",0);
            String userIcon = getIntent().getStringExtra("userIcon");

            Map<String,Object> params = Maps.newHashMap();
            params.put("cmd","thirdLogin");
            params.put("thirdUid",openId);
            params.put("nickName",nickName);
            params.put("userIcon",userIcon);
            params.put("phoneNum",phone);
            params.put("code",captcha);
            params.put("type",type);

            AsyncClient.Post().setParams(params).setContext(this).execute(new AsyncResponseHandler<String>(){
                @Override
                public void onResult(boolean success, String result, ResponseError error) {
                   if(success){
                       Toast.makeText(PhoneBindActivity.this,"",Toast.LENGTH_SHORT).show();
//登录成功
                       try {
                           // The response must be JSON with a "uid" string. Bad JSON or a missing
                           // key lands in the catch, which shows a failure toast and keeps the
                           // screen open.
                           JSONObject jsonObject = new JSONObject(result);
                           String userId = jsonObject.getString("uid");
                           UserUtil.saveUserId(userId,PhoneBindActivity.this);
                           finish();
                       } catch (Exception e) {
                           Toast.makeText(PhoneBindActivity.this,"绑定失败",Toast.LENGTH_SHORT).show();

                       }
                   }else {
                       Toast.makeText(PhoneBindActivity.this,""+error.errorMsg,Toast.LENGTH_SHORT).show();
                   }
                }
            });

        }

    }


    /**
     * 验证码倒计时
     */
    private void Timer(){
        // The handler runs on the main looper so button updates happen on the UI thread. Each
        // message shows the remaining time, decrements it and reschedules itself 1000 ms later.
        // Starting from 60, the labels run from "60s后重试" down to "1s后重试"; the next message, about
        // 60 s after the start, finds time at 0 and resets.
        new Handler(getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Ends the self-rescheduling chain once the activity is destroyed, so no further
                // button updates are made.
                if(isDestroyed()) return;
                if(time > 0){
                    setTime(time+"s后重试");
                    time--;
                    sendEmptyMessageDelayed(0,1000);
                }else {
                    ResetTimer();
                }
            }
        }.sendEmptyMessage(0);
    }


    private void ResetTimer(){
        // Restores the starting value so the next send counts down from 60 again.
        time = 60;
        setTime("获取验证码");
        // Cleared last, which reopens onCaptchaClick for a new send.
        captchaing = false;
    }

    /**
     * Shows the given text on the captcha button.
     */
    public void setTime(String info ){
        captchaBtn.setText(info);
    }
}
