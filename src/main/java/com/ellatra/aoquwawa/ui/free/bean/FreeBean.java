/*
 * Holds one entry's state, class, game, machine, goods, image, URL and message fields, plus price
 * and counter values, all read through getters. Nothing in this class assigns the fields. Each one
 * stays at its Java default, 0 or null, unless filled from outside the class, so callers reading a
 * String here should allow for null.
 */
package com.ellatra.aoquwawa.ui.free.bean;

public class FreeBean {
    private int state;
    private int class_id;
    private String name;
    private int game_type;
    private int classify;
    private String mac_addr;
    private int mac_id;
    private int good_id;
    private String mac_no;
    private String img;
    /**
     * Two separate URL strings. The getters return each one as stored, with no check or fallback
     * between them.
     */
    private String rd_url1;
    private String rd_url2;
    private String msg;
    private int price;
    private int ball;
    private int lucky;
    private int baojiazhi;
    private int emptyCnt;
    private int playcnt;
    private int userCnt;
    private String classtitle;

    public int getState() {
        return state;
    }

    public int getClass_id() {
        return class_id;
    }

    public String getName() {
        return name;
    }

    public int getGame_type() {
        return game_type;
    }

    public int getClassify() {
        return classify;
    }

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

    public String getImg() {
        return img;
    }

    public String getRd_url1() {
        return rd_url1;
    }

    public String getRd_url2() {
        return rd_url2;
    }

    public String getMsg() {
        return msg;
    }

    public int getPrice() {
        return price;
    }

    public int getBall() {
        return ball;
    }

    public int getLucky() {
        return lucky;
    }

    public int getBaojiazhi() {
        return baojiazhi;
    }

    public int getEmptyCnt() {
        return emptyCnt;
    }

    public int getPlaycnt() {
        return playcnt;
    }

    public int getUserCnt() {
        return userCnt;
    }

    public String getClasstitle() {
        return classtitle;
    }
}
