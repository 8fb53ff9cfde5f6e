/*
 * Request wrapper whose list Gson writes under the key "good_arr".
 */
package com.ellatra.aoquwawa.trophy.Exchange;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExchangeWawa {
    @SerializedName("good_arr")
    private List<Wawa> list;

    public ExchangeWawa(List<Wawa> list) {
        this.list = list;
    }
}
