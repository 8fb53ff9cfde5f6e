/*
 * Implements the collect-progress model with RxJava over the shared API. Each call subscribes on
 * the io scheduler and observes on the Android main thread, so both callbacks run on the UI
 * thread. A response goes to onResponse whole, and any error goes to onFailure.
 */
package com.ellatra.aoquwawa.ui.my.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.my.bean.CollectprogressBean;
import com.ellatra.aoquwawa.ui.my.mvp.contract.CollectprgressContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 收集进度
 */
public class CollectprgressModel implements CollectprgressContract.Model {
    @Override
    public void getCollectProgress(String account, String giftsid, final ApiCallBack<List<CollectprogressBean>> callBack) {
        // The request starts as soon as subscribe is called here. The returned subscription is not
        // kept, so the request cannot be cancelled from this class.
        ApiUtils.getApi().getGiftInfo(account,giftsid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<CollectprogressBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<CollectprogressBean>> listResponseBean) throws Exception {
                    // The ResponseBean is passed on as is, and no status is checked here; judging
                    // success is left to the callback.
                    callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    // Network and parsing errors arrive here as a Throwable instead of being
                    // thrown to the caller.
                    callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void changeGift(String account, String giftid, final ApiCallBack apiCallBack) {
        // Uses the same thread setup as getCollectProgress, so onResponse and onFailure also run
        // on the main thread.
        ApiUtils.getApi().changeGift(account,giftid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        // The raw ResponseBean is forwarded untouched, matching the raw-typed
                        // callback in the contract.
                        apiCallBack.onResponse(responseBean);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        apiCallBack.onFailure(throwable);

                    }
                });
    }
}
