/*
 * Response payload for a chip account. On top of BaseResultDO it carries the current balance, the
 * chips available to cash out, and the daily purchase, sign-in and invite bonus amounts.
 */
package com.stock.talk.Module.Chips;

import com.stock.talk.Model.BaseResultDO;

public class ChipsInfoDO extends BaseResultDO {

    //筹码余额
    private int balance;

    //提现筹码数
    private float cash;

    //每日购买赠送
    private int buyChips;

    //签到赠送
    private int signChips;

    //邀请赠送
    private int inviteChips;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * cash is the only float here; balance and the three bonus amounts are ints, so only the
     * cash-out figure can hold a fraction.
     */
    public float getCash() {
        return cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public int getBuyChips() {
        return buyChips;
    }

    public void setBuyChips(int buyChips) {
        this.buyChips = buyChips;
    }

    public int getSignChips() {
        return signChips;
    }

    public void setSignChips(int signChips) {
        this.signChips = signChips;
    }

    public int getInviteChips() {
        return inviteChips;
    }

    public void setInviteChips(int inviteChips) {
        this.inviteChips = inviteChips;
    }
}
