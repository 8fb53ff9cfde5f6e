/*
 * Holds a mark string, total and remaining counts, total and remaining times, and a share URL, all
 * read-only. The class does not relate remain_num to total_num, or remain_time to total_time.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class RedpackageBean {
    private String mark;
    private int total_num;
    private int total_time;
    private int remain_num;
    private int remain_time;
    private String share_url;

    public String getMark() {
        return mark;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getTotal_time() {
        return total_time;
    }

    public int getRemain_num() {
        return remain_num;
    }

    public int getRemain_time() {
        return remain_time;
    }

    public String getShare_url() {
        return share_url;
    }
}
