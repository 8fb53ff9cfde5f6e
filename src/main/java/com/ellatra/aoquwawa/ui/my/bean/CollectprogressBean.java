/*
 * Read-only record of an image, a name and two counts, hasCount and need; either count reads 0
 * when not set.
 */
package com.ellatra.aoquwawa.ui.my.bean;

public class CollectprogressBean {
    private String img;
    private String name;
    private int hasCount;
    private int need;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getHasCount() {
        return hasCount;
    }

    public int getNeed() {
        return need;
    }
}
