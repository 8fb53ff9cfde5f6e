/*
 * Holds an error code and an error message, read through getters only. Nothing here sets them, so
 * they stay 0 and null unless filled from outside the class.
 */
package com.ellatra.aoquwawa.trophy.net_result;

public class ExchangeResult {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
