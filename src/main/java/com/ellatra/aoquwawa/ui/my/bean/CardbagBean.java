/*
 * Read-only record of one card in the card bag: id, name, card number and password, state, and two
 * time strings.
 */
package com.ellatra.aoquwawa.ui.my.bean;

public class CardbagBean {
    private int id;
    private String name;
    private String act_time;
    private String card_no;
    private String card_password;
    /**
     * Reads 0 when the reply carries no state.
     */
    private int state;
    private String time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAct_time() {
        return act_time;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getCard_password() {
        return card_password;
    }

    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }
}
