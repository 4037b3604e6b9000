/*
 * Plain bean for one person on the listen tab: id, display name, profession and icon. All four are
 * strings, held as given with no checks.
 */
package com.stock.talk.Model.people;

/**
 * One person I listen to, on the listen tab.
 */
public class People {
    /**
     * Each field stays null until its setter runs, and its getter returns it unchanged.
     */
    private String userId;
    private String userName;
    private String profession;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
