package com.ellatra.aoquwawa.myintegral;

import java.util.List;

/**
 * get_score_list reply: the account's score changes.
 */
public class MyIntegralBean {
    private int errcode;
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private int score;
        private String time;

        public String getTitle() {
            return title;
        }

        public int getScore() {
            return score;
        }

        public String getTime() {
            return time;
        }
    }
}
