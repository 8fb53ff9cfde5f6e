/*
 * Declares the RxJava2 endpoints served through ApiUtils.getApi: each method is a GET whose @Query
 * parameters become the query string, and each returns an Observable of a ResponseBean whose data
 * is typed per call. The Observables are cold, so a request goes out on each subscription and not
 * before. Paging is not uniform: some calls take page as a String and others as an int, so a
 * caller must match the declared type.
 */
package com.ellatra.aoquwawa.network;

import com.ellatra.aoquwawa.games.net_result.GamePeopleinfoBean;
import com.ellatra.aoquwawa.games.net_result.GameRecordBean;
import com.ellatra.aoquwawa.games.net_result.RoomTrophy;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.main.bean.BabyDetailsBean;
import com.ellatra.aoquwawa.ui.main.bean.ChangeMacGiftBean;
import com.ellatra.aoquwawa.ui.main.bean.MainFragmentBean;
import com.ellatra.aoquwawa.ui.main.bean.NewWelfareBean;
import com.ellatra.aoquwawa.ui.main.bean.OnePayBean;
import com.ellatra.aoquwawa.ui.main.bean.RedpackageBean;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;
import com.ellatra.aoquwawa.ui.my.bean.CardTypeBean;
import com.ellatra.aoquwawa.ui.my.bean.CardbagBean;
import com.ellatra.aoquwawa.ui.my.bean.CollectprogressBean;
import com.ellatra.aoquwawa.ui.my.bean.ExchangeShopBean;
import com.ellatra.aoquwawa.ui.my.bean.PostageBean;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;
import com.ellatra.aoquwawa.ui.mydoll.bean.BigdollsBean;
import com.ellatra.aoquwawa.ui.mydoll.bean.MyScoreHeadBean;
import com.ellatra.aoquwawa.ui.mydoll.bean.ScoreDollBean;
import com.ellatra.aoquwawa.ui.ranking.bean.RankingChildBean;
import com.ellatra.aoquwawa.user.myorder.net_result.OrderItem;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Rx endpoints of the app's server. PREFIX is also the base that OkHttp paths are appended to.
 */
public interface MyApi {
    /**
     * Retrofit rejects a base URL without the trailing slash.
     */
    String PREFIX = "http://127.0.0.1:18080/";

    @GET("get_mydoll")
    Observable<ResponseBean<List<Trophy>>> getMydoll(@Query("account") String account, @Query("page") String page);

    @GET("get_score_doll_list")
    Observable<ResponseBean<List<ScoreDollBean>>> getScoreDollList(@Query("account") String account, @Query("page") int page);

    @GET("get_my_score_banner")
    Observable<ResponseBean<MyScoreHeadBean>> getMyScoreBanner(@Query("account") String account);

    @GET("get_bigdolls")
    Observable<ResponseBean<List<BigdollsBean>>> getBigdolls(@Query("account") String account, @Query("page") String page);

    /**
     * Returns the same row type as getScoreDollList, with score_class_id added to the query.
     */
    @GET("get_score_classroom")
    Observable<ResponseBean<List<ScoreDollBean>>> getScoreClassroom(@Query("account") String account, @Query("page") int page, @Query("score_class_id") String score_class_id);

    @GET("get_gift_info")
    Observable<ResponseBean<List<CollectprogressBean>>> getGiftInfo(@Query("account") String account, @Query("giftsid") String giftsid);

    /**
     * Raw ResponseBean: the reply's data has no declared type, so only code and msg are meaningful
     * to read.
     */
    @GET("change_gift")
    Observable<ResponseBean> changeGift(@Query("account") String account, @Query("giftid") String giftid);

    @GET("get_gifts")
    Observable<ResponseBean<ExchangeShopBean>> getGifts(@Query("account") String account, @Query("page") String page);

    @GET("get_user_info")
    Observable<ResponseBean<UserInfoBean>> getUserInfo(@Query("account") String account);

    /**
     * Same row type and parameters as getRoomTrophiesCall below, under a separate path.
     */
    @GET("get_room_trophies_call_lucky")
    Observable<ResponseBean<List<RoomTrophy>>> getRoomTrophiesCall_Lucky(@Query("account") String account, @Query("macid") String macid);

    @GET("get_room_trophies_call")
    Observable<ResponseBean<List<RoomTrophy>>> getRoomTrophiesCall(@Query("account") String account, @Query("macid") String macid);

    @GET("get_new_welfare")
    Observable<ResponseBean<List<NewWelfareBean>>> getNewWelfare(@Query("account") String account);

    /**
     * The only call keyed by actkey and gid instead of account.
     */
    @GET("get_baby_details")
    Observable<ResponseBean<BabyDetailsBean>> getBabyDetails(@Query("actkey") String actkey, @Query("gid") String gid);

    /**
     * Like getFreeList and getFree2List, it sends a v parameter alongside page, all as Strings.
     */
    @GET("get_class_room_list")
    Observable<ResponseBean<List<FreeBean>>> getClassRoomList(@Query("account") String account, @Query("page") String page, @Query("classid") String classid, @Query("v") String v);

    @GET("get_red_packagelist")
    Observable<ResponseBean<List<RedpackageBean>>> getRedPackagelist(@Query("account") String account);

    @GET("get_index")
    Observable<ResponseBean<MainFragmentBean>> getIndex(@Query("account") String account);

    @GET("get_free_list")
    Observable<ResponseBean<List<FreeBean>>> getFreeList(@Query("account") String account, @Query("page") String page, @Query("type") String type, @Query("v") String v);

    @GET("get_free2_list")
    Observable<ResponseBean<List<FreeBean>>> getFree2List(@Query("account") String account, @Query("page") String page, @Query("type") String type, @Query("v") String v);

    /**
     * data is a String here and not an object; the one_ variants below take macid instead of
     * orderId.
     */
    @GET("get_ali_pay_data")
    Observable<ResponseBean<String>> getAliPayData(@Query("account") String account, @Query("orderId") String orderId);

    @GET("get_one_ali_pay_data")
    Observable<ResponseBean<String>> getOneAliPayData(@Query("account") String account, @Query("macid") String macid);

    /**
     * type is an int in the two wx calls but a String in getOnePay, so the same value needs
     * different argument types.
     */
    @GET("get_wx_pay_data")
    Observable<ResponseBean<WxPayDataBean>> getWxPayData(@Query("account") String account, @Query("orderId") String orderId, @Query("type") int type);

    @GET("get_one_wx_pay_data")
    Observable<ResponseBean<WxPayDataBean>> getOneWxPayData(@Query("account") String account, @Query("macid") String macid, @Query("type") int type);

    @GET("my_order_result_call")
    Observable<ResponseBean<List<OrderItem>>> myOrderResultCall(@Query("account") String account, @Query("page") int page);

    /**
     * num is passed as a String.
     */
    @GET("get_postage")
    Observable<ResponseBean<PostageBean>> getPostage(@Query("account") String account, @Query("num") String num);

    /**
     * Same path as GamesApi.getGameRecordCall, but here page is a String, and rows parse as
     * GameRecordBean, which also keeps play_records_id.
     */
    @GET("get_game_record_call")
    Observable<ResponseBean<List<GameRecordBean>>> getGameRecordCall(@Query("account") String account, @Query("page") String page);

    @GET("get_game_p_info")
    Observable<ResponseBean<List<GamePeopleinfoBean>>> getGamePInfo(@Query("account") String account, @Query("show_name") String show_name, @Query("page") String page);

    @GET("get_changemac_gift")
    Observable<ResponseBean<ChangeMacGiftBean>> getChangemacGift(@Query("account") String account, @Query("gunum") String gunum);

    @GET("get_one_pay")
    Observable<ResponseBean<OnePayBean>> getOnePay(@Query("account") String account, @Query("macid") String macid, @Query("type") String type);

    /**
     * record_id, type and msg go out as plain query values, and the reply is a raw ResponseBean.
     */
    @GET("appeal_doll")
    Observable<ResponseBean> appealDoll(@Query("account") String account, @Query("record_id") String record_id, @Query("type") String type, @Query("msg") String msg);

    /**
     * good_arr is a single String, so the caller builds whatever list format the server reads.
     */
    @GET("exchange_big_dolls")
    Observable<ResponseBean> exchangeBigDolls(@Query("account") String account, @Query("good_arr") String good_arr, @Query("gift_id") String gift_id);

    /**
     * Same server call as the OkHttp get_duiba_url request of the score shop.
     */
    @GET("get_duiba_url")
    Observable<ResponseBean<String>> getMallUrl(@Query("account") String account);

    /**
     * Paged by count and pagesize rather than page, with an int type.
     */
    @GET("get_card_list")
    Observable<ResponseBean<List<CardbagBean>>> getCardList(@Query("account") String account, @Query("type") int type, @Query("count") String count, @Query("pagesize") String pagesize);

    @GET("get_card_type")
    Observable<ResponseBean<List<CardTypeBean>>> getCardType(@Query("account") String account);

    /**
     * cardid is an int, while most ids in this interface are Strings.
     */
    @GET("change_card_type")
    Observable<ResponseBean> changeCardType(@Query("account") String account, @Query("cardid") int cardid);

    @GET("get_ranking")
    Observable<ResponseBean<List<RankingChildBean>>> getRanking(@Query("account") String account, @Query("type") String type);
}
