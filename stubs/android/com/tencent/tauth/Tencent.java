/*
 * Stand-in for the QQ sign-in SDK's entry point (the SDK is not served by any registry). login()
 * does not open QQ: it signs in at once as one stand-in QQ user and hands the listener the JSON
 * that QQ's sign-in returns (openid, access_token, expires_in). UserInfo gives that user's profile.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The stand-in QQ user. */
    public static final String STANDIN_OPENID = "qq-standin-openid";
    public static final String STANDIN_ACCESS_TOKEN = "qq-standin-token";

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            JSONObject result = new JSONObject();
            result.put("ret", 0);
            result.put("openid", STANDIN_OPENID);
            result.put("access_token", STANDIN_ACCESS_TOKEN);
            result.put("expires_in", "7776000");
            listener.onComplete(result);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
        return 0;
    }
}
