/*
 * Reply shape with only errcode and errmsg, the same keys that ResponseBean maps.
 */
package com.ellatra.aoquwawa.trophy.net_result;

public class BaseResult {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
