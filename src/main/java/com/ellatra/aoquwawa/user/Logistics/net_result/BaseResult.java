/*
 * Holds the JSON reply of the logistics query, with Gson mapping each @SerializedName key onto its
 * field: errcode and errmsg carry the status, and data holds the list of LogisticsData entries.
 */
package com.ellatra.aoquwawa.user.Logistics.net_result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResult {
    @SerializedName("errcode")
    private int errcode;
    @SerializedName("data")
    private List<LogisticsData> data;
    @SerializedName("errmsg")
    private String errmsg;

    @SerializedName("com")
    private String com;
    @SerializedName("num")
    private String num;
    @SerializedName("state")
    private String state;
    

    /**
     * Sets only the status and the entries; com, num and state stay null unless Gson fills them
     * from a reply.
     */
    public BaseResult(int errcode, List<LogisticsData> data , String errmsg) {
        this.errcode = errcode;
        this.data = data;
        this.errmsg = errmsg;
    }

    public int getErrcode() {
        return errcode;
    }

    public List<LogisticsData> getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getCom() {
        return com;
    }

    public String getNum() {
        return num;
    }

    public String getState() {
        return state;
    }
}
