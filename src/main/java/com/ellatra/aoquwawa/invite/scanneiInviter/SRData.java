/*
 * Gson model for the data object of the bind_invitor reply, holding deltacoins and coins as
 * strings; package-private and reached through SIResult.getdata.
 */
package com.ellatra.aoquwawa.invite.scanneiInviter;

import com.google.gson.annotations.SerializedName;

class  SRData {
    @SerializedName("deltacoins")
    private String deltacoins;
    @SerializedName("coins")
    private String coins;

    public String getdeltacoins() {
        return deltacoins;
    }

    public String getcoins() {
        return coins;
    }

    public SRData(String deltacoins, String coins) {
        this.deltacoins = deltacoins;
        this.coins = coins;
    }
}
