package com.stock.talk.Util;

import com.google.common.collect.Maps;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the backend to send a verification code to a phone (cmd getSmsCode); the backend replies
 * with the code, which the screens compare with what the user types.
 */
public class SmsUtil {

    public static void SendSms(String phone, final SendSmsCallHandler handler) {
        Map<String, String> params = Maps.newHashMap();
        params.put("cmd", "getSmsCode");
        params.put("phone", phone);
        AsyncClient.Post().setParams(params).execute(new AsyncResponseHandler<String>() {
            @Override
            public void onResult(boolean success, String result, ResponseError error) {
                if (success) {
                    try {
                        handler.onResult(true, new JSONObject(result).getString("code"));
                    } catch (Exception e) {
                        handler.onResult(false, "验证码获取失败");
                    }
                } else {
                    handler.onResult(false, error.errorMsg);
                }
            }
        });
    }

    /**
     * success true: message is the code; false: message is the error text.
     */
    public interface SendSmsCallHandler {
        void onResult(boolean success, String message);
    }
}
