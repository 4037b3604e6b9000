/*
 * Stand-in for the WeChat open SDK (not served by any registry). WeChat is not opened: sendReq with
 * a SendAuth.Req, once the app is registered, signs in at once as one stand-in WeChat user and
 * starts the app's <package>.wxapi.WXEntryActivity (the SDK's convention) with the authorization
 * code in the intent, as WeChat would. handleIntent turns that intent into a SendAuth.Resp for
 * onResp. The code is traded for a token at WeChat's OAuth API (a stand-in too, in stubs/server).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    /** The authorization code of the stand-in WeChat user. */
    public static final String STANDIN_CODE = "wx-standin-code";

    private static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_code";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String appId) {
                registeredAppId = appId;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registeredAppId == null || !(req instanceof SendAuth.Req)) {
                    return false;
                }
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.putExtra(EXTRA_AUTH_CODE, STANDIN_CODE);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                String code = intent.getStringExtra(EXTRA_AUTH_CODE);
                if (code == null) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = code;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
