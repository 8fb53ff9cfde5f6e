/*
 * One goods id and count pair, serialized by Gson as "goodid" and "num" inside the exchange
 * request array.
 */
package com.ellatra.aoquwawa.trophy.Exchange;

import com.google.gson.annotations.SerializedName;

public class Wawa {
    @SerializedName("goodid")
    private String goodid;
    @SerializedName("num")
    private int num;

    public Wawa(String goodid, int num) {
        this.goodid = goodid;
        this.num = num;
    }

    public String getGoodid() {
        return goodid;
    }

    public int getNum() {
        return num;
    }
}
