/*
 * Gson model of the bind_invitor reply, holding errcode, errmsg and a nested SRData. Fields are
 * set only by Gson or the constructor and are read through getters.
 */
package com.ellatra.aoquwawa.invite.scanneiInviter;

import com.google.gson.annotations.SerializedName;

public class SIResult {
    @SerializedName("data")
    private SRData data;
    @SerializedName("errcode")
    private int errcode;
    @SerializedName("errmsg")
    private String errmsg;

    public SRData getdata() {
        return data;
    }

    public int geterrcode() {
        return errcode;
    }

    public String geterrmsg() {
        return errmsg;
    }

    public SIResult(SRData data, int errcode, String errmsg) {
        this.data = data;
        this.errcode = errcode;
        this.errmsg = errmsg;
    }
}
