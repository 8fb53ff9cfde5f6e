/*
 * Loads one page of score-shop items for an account, filtered by a class id. It forwards either
 * the response bean or the error to a callback. Work is subscribed on the IO scheduler and
 * observed on the main thread, so the callback can update views directly.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.mydoll.bean.ScoreDollBean;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.MyScoreShopChildContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyScoreShopChildModel implements MyScoreShopChildContract.Model{

    @Override
    public void getShopList(String account, int page, String score_class_id, ApiCallBack<List<ScoreDollBean>> callBack) {
        // Here the page is an int, unlike the string pages of the other list models, and it is
        // forwarded with score_class_id exactly as given.
        ApiUtils.getApi().getScoreClassroom(account,page,score_class_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<ScoreDollBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<ScoreDollBean>> listResponseBean) throws Exception {
                        // The bean is passed through whole, and the callback decides what counts
                        // as success.
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream errors arrive here as throwables on the main thread.
                        callBack.onFailure(throwable);
                    }
                });
    }
}
