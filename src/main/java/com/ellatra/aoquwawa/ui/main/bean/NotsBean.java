/*
 * Holds a list of entries, each with an image URL, a target URL, a target state and an int width
 * and height. All values are read-only through getters, and the list is null when it was never
 * filled.
 */
package com.ellatra.aoquwawa.ui.main.bean;

import java.util.List;

public class NotsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String targetUrl;
        private int targetState;
        private int height;
        private int width;
        private String img_url;

        public String getTargetUrl() {
            return targetUrl;
        }

        public int getTargetState() {
            return targetState;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
