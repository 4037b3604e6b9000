package com.stock.talk;

import com.stock.talk.Common.Content;

/**
 * Settings, read as Java system properties with the code's own values as defaults.
 */
public class Config {
    private static final String QQ_APP_ID = "1105000000";
    private static final String WECHAT_APP_ID = "wx_stock_talk";
    private static final String WECHAT_APP_SECRET = "stock_talk_secret";

    /** The backend URL: setting talk.host, else Content.HOST. */
    public static String getHost() {
        return System.getProperty("talk.host", Content.HOST);
    }

    /** The agreement page: setting talk.protocol, else Content.PROTOCOL. */
    public static String getProtocol() {
        return System.getProperty("talk.protocol", Content.PROTOCOL);
    }

    /** The about page: setting talk.about, else Content.ABOUT. */
    public static String getAbout() {
        return System.getProperty("talk.about", Content.ABOUT);
    }

    /** WeChat's API base: setting talk.wechat.api. */
    public static String getWechatApi() {
        return System.getProperty("talk.wechat.api", "https://api.weixin.qq.com");
    }

    public static String getQQAppId() {
        return QQ_APP_ID;
    }

    public static String getWechatAppId() {
        return WECHAT_APP_ID;
    }

    public static String getWechatAppSecret() {
        return WECHAT_APP_SECRET;
    }
}
