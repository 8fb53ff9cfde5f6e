/*
 * Holds four ints, qd_id, day, gift_coins and type, each through a plain getter and setter that
 * store the value as given. All four read 0 until set, and negative values are accepted.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class SigninBean {

    private int qd_id;
    private int day;
    private int gift_coins;
    private int type;

    public int getQd_id() {
        return qd_id;
    }

    public void setQd_id(int qd_id) {
        this.qd_id = qd_id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getGift_coins() {
        return gift_coins;
    }

    public void setGift_coins(int gift_coins) {
        this.gift_coins = gift_coins;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
