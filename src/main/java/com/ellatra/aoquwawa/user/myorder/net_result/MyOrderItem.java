/*
 * Order detail response: an error code plus the ItemData payload, which Gson reads from the JSON
 * key data.
 */
package com.ellatra.aoquwawa.user.myorder.net_result;

import com.google.gson.annotations.SerializedName;

public class MyOrderItem {
    private int errcode;
    @SerializedName("data")
    private ItemData itemData;

    public int geterrcode() {
        return errcode;
    }

    public ItemData getItemData() {
        return itemData;
    }
}
