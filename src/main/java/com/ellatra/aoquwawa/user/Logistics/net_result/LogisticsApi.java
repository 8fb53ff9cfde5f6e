/*
 * Retrofit interface: a GET to get_post_info with account and orderid as query parameters, parsed
 * into BaseResult.
 */
package com.ellatra.aoquwawa.user.Logistics.net_result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LogisticsApi {
    @GET("get_post_info")
    Call<BaseResult> getLogistics(@Query("account") String account,@Query("orderid")String orderid);
}
