/*
 * Fetches one leaderboard as a list of rows, running the request on an IO thread and delivering
 * the reply or error to the ApiCallBack on the main thread.
 */
package com.ellatra.aoquwawa.ui.ranking.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.ranking.bean.RankingChildBean;
import com.ellatra.aoquwawa.ui.ranking.mvp.contract.RankingChildContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads one leaderboard; type is the tab's status.
 */
public class RankingChildModel implements RankingChildContract.Model {

    @Override
    public void getRanking(String account, String type, final ApiCallBack<List<RankingChildBean>> callBacks) {
        // account and type are sent as given; the model keeps nothing, so each tab can call it on
        // its own.
        ApiUtils.getApi().getRanking(account, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<RankingChildBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<RankingChildBean>> listResponseBean) throws Exception {
                        // The full ResponseBean goes to onResponse, which leaves the success check
                        // to the callback.
                        callBacks.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network or parse error lands here as a Throwable.
                        callBacks.onFailure(throwable);
                    }
                });
    }
}
