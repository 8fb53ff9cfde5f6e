/*
 * Call-style endpoints for game rooms, reached through NetClient.getGamesApi, so each Call must be
 * executed or enqueued, and enqueued callbacks land on the main thread.
 */
package com.ellatra.aoquwawa.games.net_result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * get_game_record_call and get_room_trophies_call are the same server calls as in MyApi.
 */
public interface GamesApi {
    /**
     * Takes page as an int, while MyApi's version takes a String, and answers with GetGameRecord
     * rather than a ResponseBean.
     */
    @GET("get_game_record_call")
    Call<GetGameRecord> getGameRecordCall(@Query("account") String account, @Query("page") int page);

    @GET("get_room_trophies_call")
    Call<GetRoomTrophies> getRoomTrophiesCall(@Query("account") String account, @Query("macid") String macid);

    @GET("getmac_bymacid")
    Call<GetmacBymacid> getmacBymacid(@Query("account") String account, @Query("macid") String macid);

    @GET("get_videoproof")
    Call<GetVideoProofBean> getVideoproof(@Query("account") String account, @Query("macid") String macid, @Query("time") String time);
}
