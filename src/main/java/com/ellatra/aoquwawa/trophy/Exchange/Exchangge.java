/*
 * One editable exchange row: the trophy plus the count chosen for it, starting at one and changed
 * only through setInitQuantity.
 */
package com.ellatra.aoquwawa.trophy.Exchange;

import com.ellatra.aoquwawa.trophy.net_result.Trophy;

public class Exchangge {
    private Trophy trophy;
    private int initQuantity = 1;

    public Exchangge(Trophy trophy) {
        this.trophy = trophy;
    }

    public void setInitQuantity(int initQuantity) {
        this.initQuantity = initQuantity;
    }

    public Trophy getTrophy() {
        return trophy;
    }

    public int getInitQuantity() {
        return initQuantity;
    }
}
