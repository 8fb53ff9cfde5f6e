/*
 * Wraps a list of Wawa and returns that same list from getList. Nothing here copies the list or
 * checks it for null.
 */
package com.ellatra.aoquwawa.trophy.shipments.adapter;

import com.ellatra.aoquwawa.trophy.Exchange.Wawa;

import java.util.List;

public class ShipmentsWawa {
    private List<Wawa> list;

    public ShipmentsWawa(List<Wawa> list) {
        this.list = list;
    }

    public List<Wawa> getList() {
        return list;
    }
}
