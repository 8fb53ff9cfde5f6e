/*
 * Fetches one page of an account's orders with RxJava: the request runs on the io scheduler and
 * its result is delivered on the Android main thread. getOrderP wraps that fetch in an
 * ApiCallBack. A success passes the list to showData, and a failure calls showLoadMore. Both
 * outcomes are dropped when getView returns null.
 */
package com.ellatra.aoquwawa.user.myorder;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.user.myorder.net_result.OrderItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

class MyOrderPresenter extends MvpNullObjectBasePresenter<MyOrderView> {
    public void getOrderP(String account,int page){
        getOrderList(account,page, new ApiCallBack<List<OrderItem>>() {

            @Override
            protected void onSuccess(List<OrderItem> responseData, String message) {
                if(getView()!=null) {
                    getView().showData(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if(getView()!=null){
                    getView().showLoadMore();
                }
            }
        });
    }

    /**
     * A ResponseBean goes to callBack.onResponse and a thrown error to
     * callBack.onFailure(Throwable). ApiCallBack decides how those reach onSuccess or
     * onFailure(String). The returned subscription is not stored.
     */
    public void getOrderList(String account,int page, final ApiCallBack<List<OrderItem>> callBack){
        ApiUtils.getApi().myOrderResultCall(account,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBean<List<OrderItem>>>() {
            @Override
            public void accept(ResponseBean<List<OrderItem>> listResponseBean) throws Exception {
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
