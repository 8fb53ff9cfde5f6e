/*
 * Holds twelve values, seven ints and five Strings, each behind a plain getter and setter with no
 * checks or conversions. The accessors are declared in a different order from the fields, so pair
 * them by name, not by position.
 */
package com.ellatra.aoquwawa.ui.main.bean;

/**
 * 推送结果返回
 */

public class ResultCallBackExtraBean {

    /**
     * The public no-argument constructor sets nothing, so every int field starts at 0 and every
     * String at null until its setter is called.
     */
    public ResultCallBackExtraBean() {
    }

    private int result;
    private String mac_addr;
    /**
     * Kept as a String and never parsed here, so whatever format the sender uses passes through
     * unchanged.
     */
    private String time;
    private int prize;
    private int luckyPrize;
    private int mode;
    private String pt_title;
    private String pt_con;
    private int pt_num_total;
    private int pt_num_own;
    private int classify;
    private String share_url;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public int getPt_num_total() {
        return pt_num_total;
    }

    public void setPt_num_total(int pt_num_total) {
        this.pt_num_total = pt_num_total;
    }

    public int getPt_num_own() {
        return pt_num_own;
    }

    public void setPt_num_own(int pt_num_own) {
        this.pt_num_own = pt_num_own;
    }

    public String getPt_title() {
        return pt_title;
    }

    public void setPt_title(String pt_title) {
        this.pt_title = pt_title;
    }

    public String getPt_con() {
        return pt_con;
    }

    public void setPt_con(String pt_con) {
        this.pt_con = pt_con;
    }

    public int getPrize() {
        return prize;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }

    public int getLuckyPrize() {
        return luckyPrize;
    }

    public void setLuckyPrize(int luckyPrize) {
        this.luckyPrize = luckyPrize;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }


}
