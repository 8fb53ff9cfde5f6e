/*
 * Holds one machine's address, ids, number, name, image, two URL strings, state, message and int
 * values such as price, all read-only. Every field here also appears in FreeBean with the same
 * name and type. Nothing here sets them, so an unset String is null and an unset int is 0.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class GameRoomBean {
    private String mac_addr;
    private int mac_id;
    private int good_id;
    private String mac_no;
    private String name;
    private String img;
    private String rd_url1;
    private String rd_url2;
    private int state;
    private String msg;
    private int price;
    private int classify;
    private int ball;
    private int lucky;

    public String getMac_addr() {
        return mac_addr;
    }

    public int getMac_id() {
        return mac_id;
    }

    public int getGood_id() {
        return good_id;
    }

    public String getMac_no() {
        return mac_no;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getRd_url1() {
        return rd_url1;
    }

    public String getRd_url2() {
        return rd_url2;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public int getPrice() {
        return price;
    }

    public int getClassify() {
        return classify;
    }

    public int getBall() {
        return ball;
    }

    public int getLucky() {
        return lucky;
    }
}
