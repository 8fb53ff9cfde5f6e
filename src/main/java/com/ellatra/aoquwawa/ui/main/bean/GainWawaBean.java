/*
 * Holds two content strings and an image string. They are read-only through getters and stay null
 * until filled from outside.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class GainWawaBean {
    private String content;
    private String content2;
    private String image;

    public String getContent() {
        return content;
    }

    public String getContent2() {
        return content2;
    }

    public String getImage() {
        return image;
    }
}
