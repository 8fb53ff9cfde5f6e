/*
 * Supplies the main fragment's data from the shared API: the index payload and a paged room list.
 * Each method subscribes on the io scheduler and observes on the Android main thread. It passes
 * the ResponseBean or the Throwable straight to the caller's ApiCallBack without filtering or
 * checking it.
 */
package com.ellatra.aoquwawa.ui.main.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.main.bean.MainFragmentBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.MainFragmentContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainFragmentModel implements MainFragmentContract.Model {


    @Override
    public void getInDex(String account, final ApiCallBack<MainFragmentBean> callBack) {
        // Sends only the account. The ResponseBean is handed over whole, so splitting it into the
        // view's notice, macList and navArr lists is left to the callback.
        ApiUtils.getApi().getIndex(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<MainFragmentBean>>() {
                    @Override
                    public void accept(ResponseBean<MainFragmentBean> mainFragmentBeanResponseBean) throws Exception {
                        callBack.onResponse(mainFragmentBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void getInDexList(String account,String page, String type, final ApiCallBack<List<FreeBean>> callBack) {
        // The fourth argument is a fixed string constant sent with every list request. page and
        // type go through exactly as the caller gave them.
        ApiUtils.getApi().getFreeList(account, page, type, "20180211")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<FreeBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<FreeBean>> listResponseBean) throws Exception {
                        callBack.onResponse(listResponseBean);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors reach the callback as onFailure, so the presenter decides whether
                        // the view sees onGetInDexListFail.
                        callBack.onFailure(throwable);
                    }
                });
    }
}
