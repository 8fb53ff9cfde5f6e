/*
 * One row of an order list, with order id, goods name, image, state and time all kept as strings
 * and exposed through getters only.
 */
package com.ellatra.aoquwawa.user.myorder.net_result;

public class OrderItem {
    private String orderid;
    private String name;
    private String img;
    private String state;
    private String time;

    public String getOrderid() {
        return orderid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }
}
