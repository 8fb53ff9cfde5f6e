/*
 * Retrofit endpoint that binds an account to an inviter id via GET bind_invitor, returning
 * SIResult.
 */
package com.ellatra.aoquwawa.invite;

import com.ellatra.aoquwawa.invite.scanneiInviter.SIResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InviteApi {
    @GET("bind_invitor")
    Call<SIResult> siResultCall(@Query("account") String account, @Query("invitor") int invitor);
}
