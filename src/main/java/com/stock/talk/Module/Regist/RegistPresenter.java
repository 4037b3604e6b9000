/*
 * Drives phone registration for an IRegistView. getCaptcha asks SmsUtil to send a code, remembers
 * the code it returns and starts a one-second countdown that blocks repeat requests. regist
 * validates the form, compares the typed code with that remembered one, posts a userRegister
 * command and saves the returned uid on success. Both flows show the activity's loading dialog
 * while waiting.
 */
package com.stock.talk.Module.Regist;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.stock.talk.Activity.BaseActivity;
import com.stock.talk.Model.Login.LoginResultDO;
import com.stock.talk.Util.SmsUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

public class RegistPresenter {

    private BaseActivity activity;
    private IRegistView registView;
    /**
     * Code returned by the last successful SMS send; regist checks the typed code against it
     * locally, so regist cannot pass until a send has succeeded.
     */
    private String captcha;

    /**
     * True from the moment a send is requested until a failed send or the end of the countdown, so
     * taps in between are ignored.
     */
    private boolean captchaing = false;

    /**
     * Seconds left on the countdown, counted down once per tick and set back to 60 by ResetTimer.
     */
    private int time = 60;

    public RegistPresenter(BaseActivity activity, IRegistView view) {
        this.activity = activity;
        this.registView = view;
    }

    /**
     * Checks phone, password and code in order and reports only the first empty one; nothing is
     * posted unless all are filled and the code matches.
     */
    public void regist() {
        String phone = registView.getPhone();
        String pwd = registView.getPassword();
        String code = registView.getCaptcha();
        String invite = registView.getInvite();

        if (Strings.isNullOrEmpty(phone)) {
            registView.RegistFailed("手机号不能为空");
            return;
        }

        if (Strings.isNullOrEmpty(pwd)) {
            registView.RegistFailed("密码不能为空");
            return;
        }

        if (Strings.isNullOrEmpty(code)) {
            registView.RegistFailed("验证码不能为空");
            return;
        }
        if (Strings.isNullOrEmpty(captcha) || !captcha.equals(code)) {
            registView.RegistFailed("验证码不正确，请重新获取");
            return;
        }

        Map<String, Object> params = Maps.newHashMap();
        params.put("cmd", "userRegister");
        params.put("userPhone", phone);
        params.put("password", pwd);
        params.put("code", code);
        // The invite code is optional and is sent only when non-empty.
        if (!Strings.isNullOrEmpty(invite)) {
            params.put("inviteCode", invite);
        }
        activity.showDialog();
        AsyncClient.Post().setContext(activity).setParams(params).setReturnClass(LoginResultDO.class)
                .execute(new AsyncResponseHandler<LoginResultDO>() {
                    @Override
                    public void onResult(boolean success, LoginResultDO result,
                                         ResponseError error) {
                        activity.dismissDialog();
                        // On success the uid is persisted before the view is told, so the view's
                        // handler can already read it through UserUtil.
                        if (success) {
                            UserUtil.saveUserId(result.getUid(), activity);
                            registView.RegistSuccess();
                        } else {
                            Toast.makeText(activity, ""+error.errorMsg,Toast.LENGTH_SHORT).show();
                            registView.RegistFailed(error.errorMsg);
                        }
                    }
                });
    }

    public void getCaptcha() {
        if (captchaing) {
            return;
        }
        String phone = registView.getPhone();
        if (Strings.isNullOrEmpty(phone)) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the async send so a second tap during the request is dropped.
        captchaing = true;
        activity.showDialog();
        SmsUtil.SendSms(registView.getPhone(), new SmsUtil.SendSmsCallHandler() {
            @Override
            public void onResult(boolean success, String code) {
                activity.dismissDialog();
                if (success) {
                    captcha = code;
                    Timer();
                } else {
                    // allow another request after a failed send
                    captchaing = false;
                    Toast.makeText(activity, ""+code, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * The first message is handled at once: the label shows "60s", time becomes 59, and a tick is
     * reposted every second. After the tick that shows "1s" leaves time at 0, the next tick, about
     * 60 seconds after the start, calls ResetTimer.
     */
    private void Timer() {
        Handler h = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Stops reposting ticks once the activity is destroyed, so the view is not updated
                // after that.
                if (activity.isDestroyed()) return;
                if (time > 0) {
                    registView.setTime(time + "s后重试");
                    time--;
                    sendEmptyMessageDelayed(0, 1000);
                } else {
                    ResetTimer();
                }
            }
        };
        h.sendEmptyMessage(0);
    }

    /**
     * Restores the counter and button text and clears the busy flag so getCaptcha works again.
     */
    private void ResetTimer() {
        time = 60;
        registView.setTime("获取验证码");
        captchaing = false;
    }
}
