/*
 * Call-style login endpoints from NetClient.getMainNet: call2 sends third-party identifiers and
 * answers with a Create, and login takes an account and answers with a UserResult.
 */
package com.ellatra.aoquwawa.main.net_result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MainNet {
    /**
     * 第三方登录创建用户
     */
    @GET("call2")
    Call<Create> call2(@Query("weixin_uid") String weixin_uid, @Query("openid") String openid, @Query("accessToken") String accessToken, @Query("loginType") int loginType);

    /**
     * 登录
     */
    @GET("login")
    Call<UserResult> login(@Query("account") String account);
}
