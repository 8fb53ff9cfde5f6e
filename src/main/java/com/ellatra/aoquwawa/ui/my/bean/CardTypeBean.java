/*
 * One card type, an int id and a name, with getters only.
 */
package com.ellatra.aoquwawa.ui.my.bean;

public class CardTypeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
