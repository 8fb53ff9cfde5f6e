/*
 * Loads one page of exchange-shop gifts through the shared API. Network work runs on the io
 * scheduler and results come back on the main thread, where they are passed to the callback.
 */
package com.ellatra.aoquwawa.ui.my.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.my.bean.ExchangeShopBean;
import com.ellatra.aoquwawa.ui.my.mvp.contract.ExchangeShopContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 兑换好礼
 */
public class ExchangeShopModel implements ExchangeShopContract.Model {
    @Override
    public void getGift(String account, String page, final ApiCallBack<ExchangeShopBean> callBack) {
        // Account and page are passed to getGifts unchanged.
        ApiUtils.getApi().getGifts(account, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<ExchangeShopBean>>() {
                    @Override
                    public void accept(ResponseBean<ExchangeShopBean> exchangeShopBeanResponseBean) throws Exception {
                        // The whole response, including any notice data, goes to the callback in
                        // one call, and no status is checked here.
                        callBack.onResponse(exchangeShopBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the stream ends here and is sent to onFailure.
                        callBack.onFailure(throwable);
                    }
                });
    }
}
