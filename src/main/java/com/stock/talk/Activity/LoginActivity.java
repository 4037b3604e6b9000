/*
 * Serves as the LoginView for LoginPresenter. The presenter is given this activity, reads the
 * trimmed phone and password through it, and the screen reacts through LoginSuccess and
 * LoginFailed. QQ login hands Tencent's response to the presenter. WeChat login places the
 * presenter in a static field before sending the auth request.
 */
package com.stock.talk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.stock.talk.Config;
import com.stock.talk.Module.Login.LoginPresenter;
import com.stock.talk.Module.Login.LoginView;
import com.stock.talk.R;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 登录: phone and password, QQ or WeChat. A uid saved meanwhile (registration, phone binding) opens
 * the main tabs when this screen comes back.
 */
public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Filled by ButterKnife.bind inside BaseActivity.onCreate, so these fields are null until
     * super.onCreate has run.
     */
    @BindView(R.id.PhoneEdt)
    EditText phoneEdt;
    @BindView(R.id.PwdEdt)
    EditText pwdEdt;

    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "登录";
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the bound fields already exist whenever the presenter
        // reads them.
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume when a screen returns. After a result of 17 has
        // already called LoginSuccess and finish, isFinishing stops a second MainActivity from
        // starting here.
        if (!isFinishing() && !Strings.isNullOrEmpty(UserUtil.getUserId(this))) {
            LoginSuccess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegistActivity returns 17 once registered (the uid is saved).
        if (resultCode == 17) {
            LoginSuccess();
        }
    }

    @OnClick(R.id.LoginBtn)
    void Login() {
        mPresenter.login();
    }

    @OnClick(R.id.RegistBtn)
    void Regist() {
        // Request code 0 is never checked; onActivityResult looks only at resultCode.
        startActivityForResult(new Intent(this, RegistActivity.class), 0);
    }

    @OnClick(R.id.ForgetPwdBtn)
    void ForgetPwd() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    @OnClick(R.id.QQLoginBtn)
    void QQLogin() {
        // A new Tencent instance is created on each tap. Cancel does nothing, so the user simply
        // stays on this screen.
        Tencent.createInstance(Config.getQQAppId(), this).login(this, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                mPresenter.qqLogin(response);
            }

            @Override
            public void onError(UiError error) {
                LoginFailed("qq授权失败");
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @OnClick(R.id.WechatLoginBtn)
    void WechatLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, Config.getWechatAppId(), true);
        api.registerApp(Config.getWechatAppId());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WXEntryActivity hands WeChat's code back to this presenter.
        WXEntryActivity.presenter = mPresenter;
        api.sendReq(req);
    }

    @Override
    public String getPwd() {
        return pwdEdt.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return phoneEdt.getText().toString().trim();
    }

    @Override
    public void LoginSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void LoginFailed(String msg) {
        // The empty-string prefix keeps a null msg printable as text.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
