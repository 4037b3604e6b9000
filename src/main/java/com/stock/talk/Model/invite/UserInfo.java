/*
 * Plain holder for one invited user's icon, nickname, date and chip count, set and read through
 * getters and setters.
 */
package com.stock.talk.Model.invite;

/**
 * One user I invited.
 */
public class UserInfo {
    private String userIcon;
    private String nickName;
    /**
     * Date kept as text, as received.
     */
    private String date;
    //筹码 earned by this invite
    private int chips;

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Chip count as an int, 0 when never set.
     */
    public int getChips() {
        return chips;
    }

    public void setChips(int chips) {
        this.chips = chips;
    }
}
