/*
 * Declares Retrofit GET calls for a user's items, each sending the account as a query parameter.
 * good_arr is a plain string, which ShipmentsPresenter fills with a Gson JSON array of item ids
 * and quantities, and addrid names the delivery address.
 */
package com.ellatra.aoquwawa.trophy.net_result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TrophyApi {
    /**
     * 获取娃娃列表
     */
    @GET("get_my_wawa")
    Call<BaseResult> getTrophy(@Query("account") String account);

    /**
     * 申请娃娃
     */
    @GET("wawa_to_user")
    Call<BaseResult> payTrophies(@Query("account") String account, @Query("good_arr") String good_arr, @Query("addrid") String addrid);

    /**
     * 兑换积分
     */
    @GET("wawa_to_score")
    Call<ExchangeResult> exchange(@Query("account") String account, @Query("good_arr") String good_arr);

    /**
     * 兑换商币
     */
    @GET("wawa_to_coin")
    Call<ExchangeResult> exchangeCoins(@Query("account") String account, @Query("good_arr") String good_arr);

    Call<BaseResult> getTrophyType(@Query("account") String account, @Query("goodid") String goodid);


}
