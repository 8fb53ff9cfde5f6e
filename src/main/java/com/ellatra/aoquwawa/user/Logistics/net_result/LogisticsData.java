/*
 * One entry of the data list in BaseResult, mapped by Gson from the keys time, ftime and context,
 * with no setters after construction.
 */
package com.ellatra.aoquwawa.user.Logistics.net_result;

import com.google.gson.annotations.SerializedName;

public class LogisticsData {
    @SerializedName("time")
    private String time;
    /**
     * The JSON key ftime maps to fTime, whose getter is getfTime.
     */
    @SerializedName("ftime")
    private String fTime;
    @SerializedName("context")
    private String context;

    public LogisticsData(String time, String fTime, String context) {
        this.time = time;
        this.fTime = fTime;
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public String getfTime() {
        return fTime;
    }

    public String getContext() {
        return context;
    }
}
