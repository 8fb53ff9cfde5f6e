/*
 * Call-style payment endpoints, reached through NetClient.payApi.
 */
package com.ellatra.aoquwawa.pay.net_result;

import com.ellatra.aoquwawa.exchange.net_result.ExchangeItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PayApi {
    /**
     * Same shop list as ExchangeApi.itemCall; the reply carries the items under "data".
     */
    @GET("get_shop_data")
    Call<ExchangeItem> itemCall(@Query("account") String account, @Query("shopid") int shopid);

    /**
     * item_id and alipay both go out as Strings; the reply's url and orderid come back in
     * GetPayUrl.
     */
    @GET("get_pay_uurl")
    Call<GetPayUrl> getPayUurl(@Query("account") String account, @Query("item_id") String item_id, @Query("alipay") String alipay);
}
