/*
 * Fetches one BabyDetailsBean for an account and goodid through the shared API. The request runs
 * on the RxJava io scheduler and its outcome is delivered on the Android main thread, so the
 * callback may update views directly.
 */
package com.ellatra.aoquwawa.ui.main.mvp.model;

import android.util.Log;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.main.bean.BabyDetailsBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.BabyDetailsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BabyDetailsModel implements BabyDetailsContract.Model {
    @Override
    public void getBabyDetails(String account, String goodid, final ApiCallBack<BabyDetailsBean> callBack) {


        ApiUtils.getApi()
                .getBabyDetails(account, goodid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<BabyDetailsBean>>() {
                    @Override
                    public void accept(ResponseBean<BabyDetailsBean> babyDetailsBeanResponseBean) throws Exception {
                        // Logs the server msg at error level, then passes the whole ResponseBean
                        // on unchanged, whatever its content.
                        Log.e("数据啊", babyDetailsBeanResponseBean.getMsg() + "消息");
                        callBack.onResponse(babyDetailsBeanResponseBean);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error raised in the request chain arrives here as a Throwable
                        // instead of a ResponseBean.
                        callBack.onFailure(throwable);

                    }
                });


    }
}
