/*
 * Requests payment data for an account and item and hands it to the pay view. Each public method
 * wraps a private Rx request. The private method runs the API call on the io scheduler, delivers
 * on the main thread, and passes the envelope or the error to an ApiCallBack. The public method's
 * callback forwards the successful data to the view when one is attached.
 */
package com.ellatra.aoquwawa.ui.free.mvp.presenter;

import android.util.Log;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.free.mvp.contract.PayContract;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PayPresenter extends BasePresenter<PayContract.View> implements PayContract.Presenter {

    public PayPresenter(PayContract.View view) {
        super(view);
    }

    /**
     * On success, the payment string from the reply goes to getaliPaydata; a failure is only
     * written to the error log under the colin tag and is not passed to the view.
     */
    public void getAlipay1(String acc, String itemid) {
        getAlipay(acc, itemid, new ApiCallBack<String>() {
            @Override
            protected void onSuccess(String responseData, String message) {
                if (getView() != null) {
                    getView().getaliPaydata(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                Log.e("colin", error + "吊起支付宝参数失败");
            }
        });
    }

    /**
     * 获取支付宝数据
     */
    private void getAlipay(String acc, String itemid, final ApiCallBack<String> result) {
        // The request runs on the io scheduler and results arrive on the main thread; the whole
        // envelope goes to onResponse and any stream error goes to onFailure(Throwable).
        ApiUtils.getApi()
                .getAliPayData(acc, itemid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<String>>() {
                    @Override
                    public void accept(ResponseBean<String> strResult) throws Exception {
                        result.onResponse(strResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        result.onFailure(throwable);
                    }
                });
    }

    /**
     * type is sent with the request and also handed back to getwchatPaydata with the result, so
     * the view gets the same type value it asked with.
     */
    public void getWxPayData1(String acc, String itemid, final int type) {
        getWxPayData(acc, itemid, type, new ApiCallBack<WxPayDataBean>() {
            @Override
            protected void onSuccess(WxPayDataBean responseData, String message) {
                if (getView() != null) {
                    getView().getwchatPaydata(responseData, type);
                }
            }

            @Override
            protected void onFailure(String error) {

            }
        });

    }

    /**
     * 获取微信数据
     */
    private void getWxPayData(String acc, String itemid, final int type, final ApiCallBack<WxPayDataBean> result) {
        // Same threading and callback hand-off as getAlipay; type is passed as the third argument
        // of getWxPayData.
        ApiUtils.getApi()
                .getWxPayData(acc, itemid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<WxPayDataBean>>() {
                    @Override
                    public void accept(ResponseBean<WxPayDataBean> wxPayDataBeanResponseBean) throws Exception {
                        result.onResponse(wxPayDataBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        result.onFailure(throwable);
                    }
                });
    }
}
