/*
 * Profile and state of the logged-in user as the login reply carries it, filled by Gson field by
 * field from matching JSON keys. Many numeric-looking values such as score, coins and lv are
 * Strings, so callers must parse them before doing arithmetic. The counters and flags declared as
 * int read 0 when a key is missing. The class exposes only getters, so the values change only
 * through a new reply.
 */
package com.ellatra.aoquwawa.main.net_result;

import java.util.List;

public class UserData {
    private String account;
    private String headimg;
    private String userid;
    private String name;
    private String lv;
    private String first_login;
    /**
     * score and coins are Strings such as "120", so parse them before adding, or "120" + 5 becomes
     * "1205".
     */
    private String score;
    private String coins;
    private String sex;
    private String newVersion;
    private String apkurl;
    private String invitor_msg;
    private String invitor;
    private String mask_url;
    private String version_time;
    /**
     * int flags like stamp and first_pay cannot tell a missing key from a real 0.
     */
    private int stamp;
    private int first_pay;
    private String first_login_msg;
    /**
     * The qd_ fields, like the invitor_ and ad_ groups below, mix Strings and ints, so check the
     * declared type before comparing.
     */
    private int qd_state;
    private String qd_word;
    private int qd_day;
    private int show_notice;
    private String has_shared;
    private String share_word;
    private String has_invitor;
    private String invitor_state;
    private String share_coins;
    /**
     * invitor_cnt and invitor_all_cnt are ints while invitor_state stays a String, so comparing
     * the state needs equals and not ==.
     */
    private int invitor_cnt;
    private int invitor_all_cnt;
    private int ad_times;
    private int ad_all_times;
    private String first_time_login;
    private String first_time_login_word;
    private int new_gift_wawa;
    private int packet_display_state;
    /**
     * music_list is null rather than empty when the key is absent, so check it before iterating.
     */
    private List<String> music_list;
    private int show_score_notice;

    public String getAccount() {
        return account;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getLv() {
        return lv;
    }

    public String getFirst_login() {
        return first_login;
    }

    public String getScore() {
        return score;
    }

    public String getCoins() {
        return coins;
    }

    public String getSex() {
        return sex;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkurl() {
        return apkurl;
    }

    public String getInvitor_msg() {
        return invitor_msg;
    }

    public String getInvitor() {
        return invitor;
    }

    public String getMask_url() {
        return mask_url;
    }

    public String getVersion_time() {
        return version_time;
    }

    public int getStamp() {
        return stamp;
    }

    public int getFirst_pay() {
        return first_pay;
    }

    public String getFirst_login_msg() {
        return first_login_msg;
    }

    public int getQd_state() {
        return qd_state;
    }

    public String getQd_word() {
        return qd_word;
    }

    public int getQd_day() {
        return qd_day;
    }

    public int getShow_notice() {
        return show_notice;
    }

    public String getHas_shared() {
        return has_shared;
    }

    public String getShare_word() {
        return share_word;
    }

    public String getHas_invitor() {
        return has_invitor;
    }

    public String getInvitor_state() {
        return invitor_state;
    }

    public String getShare_coins() {
        return share_coins;
    }

    public int getInvitor_cnt() {
        return invitor_cnt;
    }

    public int getInvitor_all_cnt() {
        return invitor_all_cnt;
    }

    public int getAd_times() {
        return ad_times;
    }

    public int getAd_all_times() {
        return ad_all_times;
    }

    public String getFirst_time_login() {
        return first_time_login;
    }

    public String getFirst_time_login_word() {
        return first_time_login_word;
    }

    public int getNew_gift_wawa() {
        return new_gift_wawa;
    }

    public int getPacket_display_state() {
        return packet_display_state;
    }

    public List<String> getMusic_list() {
        return music_list;
    }

    public int getShow_score_notice() {
        return show_score_notice;
    }
}
