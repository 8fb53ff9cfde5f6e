/*
 * Fetches the NewWelfareBean list for an account through the shared API. The request runs on the
 * io scheduler and the result comes back on the Android main thread. The ResponseBean or Throwable
 * is passed straight to the caller's ApiCallBack.
 */
package com.ellatra.aoquwawa.ui.main.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.main.bean.NewWelfareBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.NewWelfareContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewWelfareModel implements NewWelfareContract.Model {
    @Override
    public void getNewWelfareData(final String account, final ApiCallBack<List<NewWelfareBean>> callBack) {
        ApiUtils.getApi().getNewWelfare(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<NewWelfareBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<NewWelfareBean>> listResponseBean) throws Exception {

                        // The list inside the ResponseBean is not inspected here, so an empty or
                        // missing list reaches the callback as it came.
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }
}
