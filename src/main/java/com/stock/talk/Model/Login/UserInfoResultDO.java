/*
 * Reply wrapping one UserInfo from this package. userInfo stays null until set, so callers should
 * check it.
 */
package com.stock.talk.Model.Login;

import com.stock.talk.Model.BaseResultDO;

public class UserInfoResultDO extends BaseResultDO {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
