/*
 * Holds a user image, a user id, a name and a content text. All four can be set, but only name and
 * content can be read back, so the image and id are write-only from outside the class.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class DanMaKuListBean {
    private String userImg;
    private String userId;
    private String name;
    private String content;

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
