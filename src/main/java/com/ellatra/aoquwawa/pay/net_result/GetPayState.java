/*
 * Carries only errcode; the lowercase getter does not affect Gson, which fills the field by name.
 */
package com.ellatra.aoquwawa.pay.net_result;

public class GetPayState {
    private int errcode;

    public int geterrcode() {
        return errcode;
    }
}
