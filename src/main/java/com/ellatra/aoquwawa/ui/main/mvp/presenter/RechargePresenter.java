/*
 * Requests payment parameters from the server for two payment flows and passes them to the view.
 * getAlipay1 and getWxPayData1 are the public entry points. Each wraps a private RxJava request
 * that runs on the io scheduler, is observed on the main thread and feeds ApiCallBack's onResponse
 * or onFailure. The Alipay flow yields a string and the Wx flow a WxPayDataBean. This presenter
 * has no model and calls ApiUtils directly.
 */
package com.ellatra.aoquwawa.ui.main.mvp.presenter;

import android.util.Log;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.RechargeContract;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RechargePresenter extends BasePresenter<RechargeContract.View> implements RechargeContract.Presenter {
    public RechargePresenter(RechargeContract.View view) {
        super(view);
    }

    /**
     * item_id is passed on as the order id argument. Failures are only logged, so the view
     * receives nothing when the parameters can't be fetched.
     */
    public void getAlipay1(String account, String item_id) {
        getAlipay(account, item_id, new ApiCallBack<String>() {
            @Override
            protected void onSuccess(String responseData, String message) {
               if (getView() != null){
                   getView().getaliPaydata(responseData);
               }
            }

            @Override
            protected void onFailure(String error) {
                Log.e("colin",error+"吊起支付宝参数失败");
            }
        });
    }
    private void getAlipay(String account, String oraderId, final ApiCallBack<String> callBack){
        ApiUtils.getApi().getAliPayData(account,oraderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<String>>() {
                    @Override
                    public void accept(ResponseBean<String> stringResponseBean) throws Exception {
                        callBack.onResponse(stringResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    /**
     * type goes both to the server request and back to getwchatPaydata unchanged, so the view
     * receives the same type it asked with.
     */
    public void getWxPayData1(String account, String oraderId, int type) {
        getWxPayData(account, oraderId, type, new ApiCallBack<WxPayDataBean>() {
            @Override
            protected void onSuccess(WxPayDataBean responseData, String message) {
                if (getView() != null){
                    getView().getwchatPaydata(responseData,type);
                }
            }

            @Override
            protected void onFailure(String error) {
                // As with Alipay, a failure here is only logged.
                Log.e("colin",error+"吊起微信支付参数失败");
            }
        });
    }

    /**
     * Same pipeline as getAlipay, with type added to the API call.
     */
    private void getWxPayData(String account, String oraderId,int type, final ApiCallBack<WxPayDataBean> callBack ){
        ApiUtils.getApi().getWxPayData(account,oraderId,type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<WxPayDataBean>>() {
                    @Override
                    public void accept(ResponseBean<WxPayDataBean> wxPayDataBeanResponseBean) throws Exception {
                        callBack.onResponse(wxPayDataBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }
}
