/*
 * Serves the score-shop screen with two independent requests: a paged list of score items, and a
 * header holding banner and navigation data. Both follow the same chain. Each runs on the IO
 * scheduler, switches to the main thread, and passes either the response bean or the throwable to
 * the caller's callback. Neither call depends on the other, so they may be issued and may complete
 * in any order.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.mydoll.bean.MyScoreHeadBean;
import com.ellatra.aoquwawa.ui.mydoll.bean.ScoreDollBean;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.MyScoreShopContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyScoreShopModel implements MyScoreShopContract.Model{

    @Override
    public void getScoreShop(String account, int page, ApiCallBack<List<ScoreDollBean>> callBack) {
        // The int page is forwarded unchanged, and the endpoint does the paging.
        ApiUtils.getApi().getScoreDollList(account,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<ScoreDollBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<ScoreDollBean>> listResponseBean) throws Exception {
                        // The list bean is passed through whole.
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
    public void getMyScoreBanner(String account, ApiCallBack<MyScoreHeadBean> callBack) {
        // Only the account is sent, because the header is not paged.
        ApiUtils.getApi().getMyScoreBanner(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<MyScoreHeadBean>>() {
                    @Override
                    public void accept(ResponseBean<MyScoreHeadBean> myScoreHeadBeanResponseBean) throws Exception {
                        // The whole header bean is forwarded, and splitting it into banner and
                        // navigation lists is left to the caller.
                        callBack.onResponse(myScoreHeadBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Header request errors reach the callback as throwables.
                        callBack.onFailure(throwable);
                    }
                });
    }
}
