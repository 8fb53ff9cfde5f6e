/*
 * Holds an image, a name, an int change_coins and a good_id behind getters only; with no setters
 * or constructor, each field keeps its default (null or 0) unless something fills it by
 * reflection.
 */
package com.ellatra.aoquwawa.ui.mydoll.bean;

public class BigdollsBean {
    private String img;
    private String name;
    private int change_coins;
    private String good_id;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getChange_coins() {
        return change_coins;
    }

    public String getGood_id() {
        return good_id;
    }
}
