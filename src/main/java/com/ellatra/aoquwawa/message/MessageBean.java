package com.ellatra.aoquwawa.message;

import java.util.List;

/**
 * get_msg_list reply: the account's messages.
 */
public class MessageBean {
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
        private String content;
        private String team;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTeam() {
            return team;
        }

        public String getTime() {
            return time;
        }
    }
}
