/*
 * Write-only holder for a content text and an image string; the class has setters but no getters.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class AppDanMaKuBean {
    private String content;
    private String image;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
