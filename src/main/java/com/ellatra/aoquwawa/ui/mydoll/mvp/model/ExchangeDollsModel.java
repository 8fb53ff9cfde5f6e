/*
 * Two RxJava requests for the doll exchange: one page of the user's wawas as Trophy items, and the
 * exchange itself. Each runs on an IO thread, and the reply or error is delivered to the
 * ApiCallBack on the main thread. Nothing is stored between calls, so the caller must keep the
 * picked wawas and pass them as goodarr.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.ExchangeDollsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The wawa list is the same request as the mydoll list; the exchange sends the picked wawas
 * (good_arr) for one big doll (gift_id).
 */
public class ExchangeDollsModel implements ExchangeDollsContract.Model {

    @Override
    public void getWawaList(String account, String page, final ApiCallBack<List<Trophy>> callBack) {
        // page is passed as a string straight to getMydoll; any paging state lives with the
        // caller.
        ApiUtils.getApi().getMydoll(account, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<Trophy>>>() {
                    @Override
                    public void accept(ResponseBean<List<Trophy>> listResponseBean) throws Exception {
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void ExchangeBigDolls(String account, String goodarr, String giftid, final ApiCallBack callBack) {
        // goodarr and giftid are sent exactly as given, so the caller must format them the way the
        // server expects; the reply carries no typed data.
        ApiUtils.getApi().exchangeBigDolls(account, goodarr, giftid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        callBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse error reaches onFailure instead of onResponse.
                        callBack.onFailure(throwable);
                    }
                });
    }
}
