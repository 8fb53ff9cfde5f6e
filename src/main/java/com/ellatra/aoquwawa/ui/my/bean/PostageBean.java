/*
 * Read-only msg text and int state; state reads 0 when unset.
 */
package com.ellatra.aoquwawa.ui.my.bean;

public class PostageBean {
    private String msg;
    private int state;

    public String getMsg() {
        return msg;
    }

    public int getState() {
        return state;
    }
}
