/*
 * Reply of MainNet.call2: an errcode and the account String it returns.
 */
package com.ellatra.aoquwawa.main.net_result;

public class Create {
    private int errcode;
    private String account;

    public int getErrcode() {
        return errcode;
    }

    public String getAccount() {
        return account;
    }
}
