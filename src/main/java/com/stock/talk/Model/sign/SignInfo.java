/*
 * Bean for one sign-in entry: the day as text and the chips it gave. The date is not parsed here.
 */
package com.stock.talk.Model.sign;

/**
 * One day's sign-in.
 */
public class SignInfo {
    private String date;
    //筹码 given
    private int chips;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getChips() {
        return chips;
    }

    public void setChips(int chips) {
        this.chips = chips;
    }
}
