/*
 * Retrofit interface with two GET requests that both send an account: one sends an item id and
 * yields an ExchangeResult, the other sends a shop id and yields an ExchangeItem.
 */
package com.ellatra.aoquwawa.exchange.net_result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ExchangeApi {
    @GET("score_to_coins")
    Call<com.ellatra.aoquwawa.trophy.net_result.ExchangeResult> exchangeResultCall(@Query("account") String account, @Query("item_id") String item_id);


    @GET("get_shop_data")
    Call<ExchangeItem> itemCall(@Query("account") String account, @Query("shopid") int shopid);
}
