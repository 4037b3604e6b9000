package com.stock.talk.Module.Login;

import com.stock.talk.Model.Login.UserInfo;

/**
 * 类 : UserManager
 * 功能 : 存储当前用户信息
 */

public class UserManager {

    public static UserInfo userInfo = null;
}
