/*
 * Holds one msg string, which can be set but has no getter.
 */
package com.ellatra.aoquwawa.ui.my.bean;

public class MsgTrueBean {
    private String msg;

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
