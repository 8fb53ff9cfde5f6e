/*
 * Pairs one Trophy with the quantity chosen for it. ShipmentsAdapter reads both when it binds a
 * row and starts that row's stepper at initQuantity.
 */
package com.ellatra.aoquwawa.trophy.shipments.adapter;

import com.ellatra.aoquwawa.trophy.net_result.Trophy;

public class ShipmentChangge {
    private Trophy trophy;
    /**
     * Starts at 1, the lowest value the adapter's minus button allows.
     */
    private int initQuantity = 1;

    public ShipmentChangge(Trophy trophy) {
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
