/*
 * Fetches an account's RedpackageBean list through the shared API. It subscribes on the io
 * scheduler and observes on the Android main thread. It hands the ResponseBean or the Throwable to
 * the caller's ApiCallBack unchanged.
 */
package com.ellatra.aoquwawa.ui.main.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.main.bean.RedpackageBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.SelectRedPackageContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectRedPackageModel implements SelectRedPackageContract.Model {

    @Override
    public void getRedPackageData(String account, final ApiCallBack<List<RedpackageBean>> callBack) {

        // Only the account is sent, and the list arrives wrapped in a ResponseBean.
        ApiUtils.getApi().getRedPackagelist(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<RedpackageBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<RedpackageBean>> listResponseBean) throws Exception {
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Failures go to onFailure with the original Throwable. Mapping it to the
                        // view's onFail is left to the caller.
                        callBack.onFailure(throwable);
                    }
                });
    }
}
