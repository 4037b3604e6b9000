/*
 * Result payload for the sign-in history: BaseResultDO plus the entries and a separate total in
 * money. That total is set on its own and is not summed from signList here.
 */
package com.stock.talk.Model.sign;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

public class SignListResultDO extends BaseResultDO {
    //签到累计获取筹码
    private int money;
    private List<SignInfo> signList;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public List<SignInfo> getSignList() {
        return signList;
    }

    public void setSignList(List<SignInfo> signList) {
        this.signList = signList;
    }
}
