/*
 * Holds one int time, read-only; it stays 0 unless set from outside the class.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class MoveDownBean {
    private int time;

    public int getTime() {
        return time;
    }
}
