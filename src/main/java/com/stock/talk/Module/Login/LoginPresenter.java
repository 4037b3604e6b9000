/*
 * Runs sign-in for a login screen: it reads input from a LoginView and reports back through its
 * LoginSuccess and LoginFailed callbacks. Phone login posts userLogin with an MD5 of the password.
 * QQ login takes the SDK's auth JSON and loads the QQ profile; WeChat login trades an auth code
 * for a token and fetches the profile. Both then call ThirdLogin, which stores the returned uid or
 * opens PhoneBindActivity. The Activity passed in serves as the context for every request and for
 * storing the user id.
 */
package com.stock.talk.Module.Login;

import android.app.Activity;
import android.content.Intent;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.stock.talk.Activity.PhoneBindActivity;
import com.stock.talk.Config;
import com.stock.talk.Model.Login.LoginResultDO;
import com.stock.talk.Model.Login.WechatTokenDO;
import com.stock.talk.Util.ToolUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.Util.FastJsonUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 类 : LoginPresenter
 * 功能 : 处理登陆
 */
public class LoginPresenter {

    private Activity activity;

    private LoginView loginView;

    /**
     * Both references are held for the presenter's lifetime, and every asynchronous callback below
     * uses them after its request returns.
     */
    public LoginPresenter(Activity activity, LoginView loginView){
        this.activity = activity;
        this.loginView = loginView;
    }

    /**
     *  登录
     */
    public void login(){
        //获取账号和密码
        String pwd =loginView.getPwd();
        String phone = loginView.getPhone();
        // Guava treats null and empty alike, so a blank field stops here before any request is
        // made; whitespace-only input still goes to the server.
        if(Strings.isNullOrEmpty(phone)||Strings.isNullOrEmpty(pwd)){
            loginView.LoginFailed("请输入账号和密码");
            return;
        }
        //登录处理
        Map<String ,String > params = Maps.newHashMap();
        params.put("cmd","userLogin");
        params.put("phone",phone);
        // Only the MD5 digest from ToolUtil goes into the request; the plain password is not sent.
        params.put("password", ToolUtil.md5(pwd));
        AsyncClient.Post().setContext(this.activity).setParams(params).setReturnClass(LoginResultDO.class).execute(new AsyncResponseHandler<LoginResultDO>() {
            @Override
            public void onResult(boolean success, LoginResultDO result, ResponseError error) {
                if(success){
                    // The uid is stored before LoginSuccess, so whatever the view does next can
                    // already read it.
                    UserUtil.saveUserId(result.getUid(), activity);
                    loginView.LoginSuccess();
                }else{
                    loginView.LoginFailed(error.errorMsg);
                }
            }
        });
    }

    /**
     *  qq登录
     * @param res
     */
    public void qqLogin(Object res){
        if(res!=null) {
            try {
                // The response is copied through toString into a fresh JSONObject. A res that is
                // not a JSONObject, or any exception from getQQInfo, is only printed, and no view
                // callback fires.
                String result = ((JSONObject) res).toString();
                JSONObject object = new JSONObject(result);
                // A missing openid counts as a failed authorization, while a null res is ignored
                // with no callback.
                if (!object.has("openid")) {
                    loginView.LoginFailed("qq授权失败");
                } else {
                    getQQInfo(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  qq授权数据
     */
    private void getQQInfo(JSONObject auth) throws Exception {
        final String openId = auth.getString("openid");
        // The QQ token is rebuilt from the auth JSON; getString throws if access_token or
        // expires_in is absent, and that ends in qqLogin's catch.
        QQToken token = new QQToken(Config.getQQAppId());
        token.setOpenId(openId);
        token.setAccessToken(auth.getString("access_token"), auth.getString("expires_in"));
        new UserInfo(activity, token).getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object res) {
                JSONObject info = (JSONObject) res;
                // Type 1 marks QQ in ThirdLogin. optString gives empty strings for a missing
                // nickname or figureurl_qq_2, so login still proceeds.
                ThirdLogin(1, openId, info.optString("nickname"), info.optString("figureurl_qq_2"));
            }

            @Override
            public void onError(UiError uiError) {
                loginView.LoginFailed("qq授权失败");
            }

            // A cancelled profile fetch leaves the view with neither success nor failure.
            @Override
            public void onCancel() {
            }
        });
    }

    private void getWechatInfo(){

    }


    public void wechatLogin(String code){
        // Builds the OAuth access_token URL by filling the app id, secret and auth code into the
        // query with String.format.
        String token_url = String.format(Config.getWechatApi() + "/sns/oauth2/access_token?appid=%s&secret=%s&grant_type=authorization_code&code=%s", Config.getWechatAppId(), Config.getWechatAppSecret(),code);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(activity, token_url, new BaseJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                try {
                    // A null parse result and any parse exception both end in the same WeChat
                    // failure message.
                    WechatTokenDO token = (WechatTokenDO) FastJsonUtil.parseObject(rawJsonResponse, WechatTokenDO.class);
                    if(token==null){
                        loginView.LoginFailed("微信授权失败");
                    }else{
                        getWechatUserInfo(token.getOpenid(),token.getAccess_token());

                    }
                } catch (Exception e) {
                   loginView.LoginFailed("微信授权失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                loginView.LoginFailed("微信授权失败");
            }

            // Returning null here means the response argument of onSuccess is null, so only
            // rawJsonResponse is read.
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return null;
            }
        });
    }

    /**
     *  获取微信用户信息
     * @param openId
     * @param token
     */
    public void getWechatUserInfo(final String openId ,String token){
        // Uses the openid and access token from the token exchange to request the WeChat profile.
        String url = String.format(Config.getWechatApi() + "/sns/userinfo?access_token=%s&openid=%s",token, openId);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(activity, url, new BaseJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                try {
                    JSONObject obj = new JSONObject(rawJsonResponse);
                    String nickName = obj.getString("nickname");
                    String headImg = obj.getString("headimgurl");
                    // ThirdLogin receives the openid from this profile response rather than the
                    // openId parameter; type 0 marks WeChat.
                    String openId = obj.getString("openid");
                    ThirdLogin(0,openId, nickName, headImg);
                } catch (Exception e) {

                }
            }

            // Like the empty catch above, this handler does nothing, so a failed or malformed
            // profile response gives the view no callback.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return null;
            }
        });
    }


    /**
     *  三方登录
     * @param loginType  登录方式   0微信  1qq
     * @param openId 三方id
     * @param nickName  昵称
     * @param headImg 头像
     *
     */
    public void ThirdLogin(final int loginType ,final String openId , final String nickName,final String headImg){
        // Values have mixed types, so the map is String to Object; phoneNum is always sent as an
        // empty string, and type carries 0 for WeChat or 1 for QQ.
        Map<String ,Object> params = Maps.newHashMap();
        params.put("cmd","thirdLogin");
        params.put("thirdUid",openId);
        params.put("nickName",nickName);
        params.put("userIcon",headImg);
        params.put("phoneNum","");
        params.put("type",loginType);

        // Unlike login(), no return class is set and the handler is typed String, so the JSON is
        // parsed by hand below.
        AsyncClient.Post().setParams(params).setContext(activity).execute(new AsyncResponseHandler<String>() {
            @Override
            public void onResult(boolean success, String result, ResponseError error) {
                if(success){
                    try {
                        JSONObject obj = new JSONObject(result);
                        String isFirst = obj.getString("isFirst");
                        //已绑定
                        if("0".equals(isFirst)){
                            String uid = obj.getString("uid");
                            UserUtil.saveUserId(uid,activity);
                            loginView.LoginSuccess();
                        }else{
                            //未绑定  跳转绑定页面
                            Intent intent = new Intent(activity, PhoneBindActivity.class);
                            intent.putExtra("nickName",nickName);
                            intent.putExtra("userIcon",headImg);
                            intent.putExtra("openId",openId);
                            intent.putExtra("type",loginType);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        loginView.LoginFailed("登录失败");
                    }
                }else{
                    // Concatenating with an empty string turns a null errorMsg into the text
                    // "null" instead of passing null to the view.
                    loginView.LoginFailed(""+error.errorMsg);
                }
            }
        });
    }

}
