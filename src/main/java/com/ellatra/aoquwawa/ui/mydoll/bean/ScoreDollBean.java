/*
 * Holds an int score with a good_id, name and image behind getters only, so fields stay null or 0
 * unless set by reflection.
 */
package com.ellatra.aoquwawa.ui.mydoll.bean;

public class ScoreDollBean {
    private int score;
    private String good_id;
    private String name;
    private String img;

    public int getScore() {
        return score;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
