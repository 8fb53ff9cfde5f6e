/*
 * Gson wrapper for the shop-data reply, holding an error code and message next to the list of Item
 * entries read from the JSON "data" field.
 */
package com.ellatra.aoquwawa.exchange.net_result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExchangeItem {

    @SerializedName("errcode")
    private int errcode;
    @SerializedName("errmsg")
    private String errmsg;
    /**
     * Named datas in Java but filled from the JSON key "data" through the annotation; Gson leaves
     * it null when that key is missing.
     */
    @SerializedName("data")
    private List<Item> datas;

    public ExchangeItem(List<Item> datas, int errcode, String errmsg) {
        this.datas = datas;
        this.errcode = errcode;
        this.errmsg = errmsg;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<Item> getDatas() {
        return datas;
    }

}
