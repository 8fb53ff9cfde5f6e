/*
 * Holds an int mode and a String neng, each set and read through a plain accessor with no checks.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class RepeatingpatternsBean {

    private int mode;
    private String neng;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getNeng() {
        return neng;
    }

    public void setNeng(String neng) {
        this.neng = neng;
    }
}
