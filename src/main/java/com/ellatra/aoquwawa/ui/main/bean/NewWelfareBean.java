/*
 * Holds one goods entry's id, image, message and name, plus isSelect. isSelect is the only field
 * with a setter, so selection can change in code while the other fields keep their received
 * values.
 */
package com.ellatra.aoquwawa.ui.main.bean;

public class NewWelfareBean {
    private int good_id;
    private String img;
    private String wawa_msg;
    private String name;
    private int isSelect;

    public int getGood_id() {
        return good_id;
    }

    public String getImg() {
        return img;
    }

    public String getWawa_msg() {
        return wawa_msg;
    }

    public String getName() {
        return name;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
