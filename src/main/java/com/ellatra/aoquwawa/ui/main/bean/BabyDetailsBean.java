/*
 * Holds one item's name, message, three int values, image and a list of detail entries. The outer
 * fields have only getters. DetailBean also has setters, so its entries can be built or changed in
 * code.
 */
package com.ellatra.aoquwawa.ui.main.bean;

import java.util.List;

public class BabyDetailsBean {
    private String name;
    private String msg;
    private int fictitious;
    private int saleState;
    private int score;
    private String img;
    private List<DetailBean> detail;

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public int getFictitious() {
        return fictitious;
    }

    public int getSaleState() {
        return saleState;
    }

    public int getScore() {
        return score;
    }

    public String getImg() {
        return img;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * One detail entry: a URL plus an int height and width, which default to 0 when never set.
     */
    public static class DetailBean {
        private String url;
        private int height;
        private int width;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
