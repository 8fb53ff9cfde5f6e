/*
 * Retrofit GET calls for the user. Each @Query argument becomes a query parameter, so
 * updateUserCall with account a requests update_user_call?account=a relative to the base URL.
 */
package com.ellatra.aoquwawa.user;

import com.ellatra.aoquwawa.user.myorder.net_result.FeebackResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserApi {
    /**
     * 刷新用户信息
     */
    @GET("update_user_call")
    Call<UpdateUser> updateUserCall(@Query("account") String account);

    /**
     * 意见反馈
     */
    @GET("feeback_result_call")
    Call<FeebackResult> feebackResultCall(@Query("account") String account, @Query("suggest") String suggest, @Query("mac_no") String mac_no, @Query("version") String version, @Query("op") String op);
}
