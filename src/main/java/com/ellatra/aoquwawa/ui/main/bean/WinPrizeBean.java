/*
 * Holds a message and a list of entries, each with an image and a name. All values are read-only
 * and stay null until filled from outside the class.
 */
package com.ellatra.aoquwawa.ui.main.bean;

import java.util.List;

public class WinPrizeBean {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String name;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
