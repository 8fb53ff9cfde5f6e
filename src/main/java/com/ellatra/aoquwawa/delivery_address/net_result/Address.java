/*
 * Holds one delivery address as read from the get_address response; it is Serializable, and only
 * state has a setter, so the other fields keep their parsed values.
 */
package com.ellatra.aoquwawa.delivery_address.net_result;

import java.io.Serializable;

public class Address implements Serializable {
    /**
     * A value of 1 is the one the address list marks with its status view.
     */
    private int state;
    private String name;
    private String tel;
    private String addr;
    private String addr_id;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddr_id() {
        return addr_id;
    }
}
