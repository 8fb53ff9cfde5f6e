/*
 * Retrofit endpoint that fetches one order's details with a GET, passing account and orderId as
 * query parameters.
 */
package com.ellatra.aoquwawa.user.myorder.net_result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyOrderApi {
    /**
     * 订单详情
     */
    @GET("my_order_item_call")
    Call<MyOrderItem> myOrderItemCall(@Query("account") String account, @Query("orderId") String orderId);
}
