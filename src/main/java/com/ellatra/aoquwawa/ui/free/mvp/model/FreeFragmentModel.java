/*
 * Fetches the FreeBean list through the shared API client and hands either the raw reply or the
 * error to the caller's ApiCallBack.
 */
package com.ellatra.aoquwawa.ui.free.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.free.mvp.contract.FreeFragmentContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FreeFragmentModel implements FreeFragmentContract.Model {

    @Override
    public void getInDex(String account, String page, String type, final ApiCallBack<List<FreeBean>> result) {
        // getFree2List gets account, page and type plus a fixed fourth argument; the request runs
        // on the RxJava io scheduler and both consumers run on the Android main thread, so the
        // callback may touch views.
        ApiUtils.getApi()
                .getFree2List(account, page, type, "20180211")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<FreeBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<FreeBean>> listResponseBean) throws Exception {
                        // The whole ResponseBean envelope goes to onResponse, not just its data; a
                        // stream error goes to onFailure(Throwable).
                        result.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        result.onFailure(throwable);
                    }
                });
    }
}
