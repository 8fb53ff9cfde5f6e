/*
 * Reply of the user refresh: an int errcode and a Data payload, read through lower-case getters.
 */
package com.ellatra.aoquwawa.user;

import com.ellatra.aoquwawa.user.myorder.net_result.Data;

public class UpdateUser {
    private int errcode;
    private Data data;

    public int geterrcode() {
        return errcode;
    }

    public Data getdata() {
        return data;
    }
}
