/*
 * Holds the user's head image, name, id and three int balances. MyFragment reads the head image,
 * name, id, coins and score to fill its header; it does not read stamp.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class UserInfoBean {
    private String headimg;
    private String name;
    private String userid;
    private int coins;
    private int score;
    private int stamp;

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public String getUserid() {
        return userid;
    }

    public int getCoins() {
        return coins;
    }

    public int getScore() {
        return score;
    }

    public int getStamp() {
        return stamp;
    }
}
