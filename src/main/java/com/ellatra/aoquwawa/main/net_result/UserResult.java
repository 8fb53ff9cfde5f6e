/*
 * Reply of MainNet.login; data holds the UserData and is null when the reply omits it.
 */
package com.ellatra.aoquwawa.main.net_result;

public class UserResult {
    private int errcode;
    private UserData data;

    public int getErrcode() {
        return errcode;
    }

    public UserData getData() {
        return data;
    }
}
