package com.stock.talk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.stock.talk.Config;
import com.stock.talk.Module.Login.LoginPresenter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to the sign-in request: hands the authorization code to the login screen's
 * presenter and closes, so the login goes on in LoginActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** Set by LoginActivity before it asks WeChat to sign in. */
    public static LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, Config.getWechatAppId(), true);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        presenter.wechatLogin(((SendAuth.Resp) resp).code);
    }
}
