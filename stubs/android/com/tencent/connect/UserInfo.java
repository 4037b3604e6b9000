/*
 * Stand-in for the QQ sign-in SDK's profile request (the SDK is not served by any registry). For
 * the token of the stand-in QQ user (see Tencent.login) it hands the listener that user's profile
 * as QQ returns it (ret, nickname, figureurl_qq_2); any other token gets an error, as an invalid
 * token would.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!Tencent.STANDIN_OPENID.equals(token.getOpenId())
                || !Tencent.STANDIN_ACCESS_TOKEN.equals(token.getAccessToken())) {
            listener.onError(new UiError(100030, "token invalid", null));
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("ret", 0);
            info.put("nickname", "QQ用户");
            info.put("figureurl_qq_2", "");
            listener.onComplete(info);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}
