/*
 * Body of the get_address response: an error code plus the address list, which Gson fills from the
 * JSON field named data.
 */
package com.ellatra.aoquwawa.delivery_address.net_result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAddress {
    private int errcode;
    @SerializedName("data")
    private List<Address> addresses;

    public int getErrcode() {
        return errcode;
    }

    public List<Address> getAddresses() {
        return addresses;
    }
}
