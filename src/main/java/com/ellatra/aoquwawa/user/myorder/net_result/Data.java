/*
 * Read-only user record holding account, user id, name, level, score and coins, all as strings; it
 * has no setters or constructor, so a deserializer fills its private fields.
 */
package com.ellatra.aoquwawa.user.myorder.net_result;

public class Data {
    private String account;
    private String userid;
    private String name;
    private String lv;
    private String score;
    private String coins;

    public String getaccount() {
        return account;
    }

    public String getuserid() {
        return userid;
    }

    public String getname() {
        return name;
    }

    public String getlv() {
        return lv;
    }

    public String getscore() {
        return score;
    }

    public String getcoins() {
        return coins;
    }
}
