/*
 * Requests one page of the account's trophies and reports either the response bean or the failure
 * through a callback. Subscription happens on the IO scheduler and delivery on the main thread, so
 * both callback paths run on the UI thread.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.MydollContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MydollModel implements MydollContract.Model{

    @Override
    public void getMydoll(String account, String page, ApiCallBack<List<Trophy>> callBack) {
        // The string page goes to the endpoint unchanged.
        ApiUtils.getApi().getMydoll(account,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<Trophy>>>() {
                    @Override
                    public void accept(ResponseBean<List<Trophy>> listResponseBean) throws Exception {
                        // The bean is forwarded whole, and the callback unwraps it.
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the stream end here instead of propagating.
                        callBack.onFailure(throwable);
                    }
                });
    }
}
