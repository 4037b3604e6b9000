/*
 * Invite summary without paging: a running chip total plus the invited users. Each user is a
 * UserInfo from this package, not the one in Model.Login.
 */
package com.stock.talk.Model.invite;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

public class InviteResultDO extends BaseResultDO {
    //邀请累计获取筹码
    private int money;
    private List<UserInfo> userList;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public List<UserInfo> getUserList() {
        return userList;
    }

    public void setUserList(List<UserInfo> userList) {
        this.userList = userList;
    }
}
