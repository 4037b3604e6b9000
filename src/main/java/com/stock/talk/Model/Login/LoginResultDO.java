/*
 * Login reply carrying only uid, a string that stays null until set.
 */
package com.stock.talk.Model.Login;

import com.stock.talk.Model.BaseResultDO;

public class LoginResultDO extends BaseResultDO {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
