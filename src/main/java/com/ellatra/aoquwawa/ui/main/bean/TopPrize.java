/*
 * Carries a userid, a mac_addr string, a score and an end value through plain getters and setters
 * that copy values in and out unchanged. The ints default to 0 and mac_addr to null.
 */
package com.ellatra.aoquwawa.ui.main.bean;

/**
 * 封顶
 */
public class TopPrize {
    private int userid;
    private String mac_addr;
    private int score;
    private int end;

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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
