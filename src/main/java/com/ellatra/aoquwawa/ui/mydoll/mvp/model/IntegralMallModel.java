/*
 * Asks the server for the score mall address, running the request on an IO thread and handing the
 * ResponseBean<String> to the caller on the main thread.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.IntegralMallContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the score mall URL; the data of the reply is the URL itself.
 */
public class IntegralMallModel implements IntegralMallContract.Model {

    @Override
    public void getMallUrl(String account, final ApiCallBack<String> callBack) {
        ApiUtils.getApi().getMallUrl(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<String>>() {
                    @Override
                    public void accept(ResponseBean<String> stringResponseBean) throws Exception {
                        // The whole ResponseBean is passed on unchanged, which leaves status
                        // checks to the callback.
                        callBack.onResponse(stringResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse errors end here rather than breaking the stream.
                        callBack.onFailure(throwable);
                    }
                });
    }
}
