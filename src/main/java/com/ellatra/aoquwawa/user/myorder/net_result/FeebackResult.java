/*
 * Response body reduced to its integer error code, with no setter.
 */
package com.ellatra.aoquwawa.user.myorder.net_result;

public class FeebackResult {
    private int errcode;

    public int geterrcode() {
        return errcode;
    }
}
