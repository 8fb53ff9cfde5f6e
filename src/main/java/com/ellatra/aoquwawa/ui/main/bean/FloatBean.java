/*
 * Holds two int values, id and image, each with a getter and a setter; both start at 0.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class FloatBean {
    private int id;
    private int image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
