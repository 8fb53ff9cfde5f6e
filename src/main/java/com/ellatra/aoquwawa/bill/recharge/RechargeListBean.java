/*
 * Gson fills the fields from the JSON through BaseListActivity, and the getters only read them.
 */
package com.ellatra.aoquwawa.bill.recharge;

/**
 * One of the account's pay orders (get_pay_list); state 1 is paid.
 */
public class RechargeListBean {
    private String name;
    private String price;
    private int state;
    /**
     * Epoch milliseconds as a string, formatted by Common.dateFormat.
     */
    private String time;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }
}
