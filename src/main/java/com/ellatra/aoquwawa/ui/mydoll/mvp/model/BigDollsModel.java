/*
 * Fetches one page of big-doll entries for an account through the shared API. It hands either the
 * raw response bean or the error to the caller's callback. The request is subscribed on RxJava's
 * IO scheduler and observed on the Android main thread, so both callback paths run where views can
 * be touched.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.mydoll.bean.BigdollsBean;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.BigDollsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BigDollsModel  implements BigDollsContract.Model{
    @Override
    public void getBigdolls(String account, String page, ApiCallBack<List<BigdollsBean>> callBack) {
        // The page arrives as a string and goes to the endpoint unchanged, so all paging is done
        // by the server.
        ApiUtils.getApi().getBigdolls(account,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<BigdollsBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<BigdollsBean>> listResponseBean) throws Exception {
                        // The whole response bean is forwarded, not its data, and unpacking it is
                        // left to the callback.
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error emitted by the request stream reaches the callback here
                        // instead of RxJava's default error handler.
                        callBack.onFailure(throwable);
                    }
                });
    }
}
