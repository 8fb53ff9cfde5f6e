/*
 * Groups four values, userid, mac_addr, put_coins_btn and room_state, each read and written
 * through its own plain getter and setter without validation. Before any setter runs, the three
 * ints read 0 and mac_addr reads null.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class ResetGameStateBean {

    private int userid;
    private String mac_addr;
    private int put_coins_btn;
    private int room_state;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public int getPut_coins_btn() {
        return put_coins_btn;
    }

    public void setPut_coins_btn(int put_coins_btn) {
        this.put_coins_btn = put_coins_btn;
    }

    public int getRoom_state() {
        return room_state;
    }

    public void setRoom_state(int room_state) {
        this.room_state = room_state;
    }
}
