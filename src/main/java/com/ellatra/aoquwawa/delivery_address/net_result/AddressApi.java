/*
 * Declares the Retrofit GET on get_address that fetches one account's address list as a GetAddress
 * body.
 */
package com.ellatra.aoquwawa.delivery_address.net_result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AddressApi {
    /**
     * 收货地址列表
     */
    @GET("get_address")
    Call<GetAddress> getAddress(@Query("account") String account);
}
