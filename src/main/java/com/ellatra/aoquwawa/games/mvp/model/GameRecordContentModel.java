/*
 * Runs the appealDoll request for one game record and returns its ResponseBean, or the error, to
 * the caller's ApiCallBack, with the request and its reply handled on different threads.
 */
package com.ellatra.aoquwawa.games.mvp.model;

import com.ellatra.aoquwawa.games.mvp.contract.GameRecordContentContract;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends an appeal for one game record.
 */
public class GameRecordContentModel implements GameRecordContentContract.Model {

    @Override
    public void appealDoll(String account, String recordId, String msgType, String msg, final ApiCallBack callBack) {
        // subscribeOn moves the network call to an IO thread and observeOn delivers both consumers
        // on the Android main thread, so onResponse and onFailure may update views; a failed
        // request reaches onFailure instead of being thrown to the caller.
        ApiUtils.getApi().appealDoll(account, recordId, msgType, msg).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        callBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }
}
