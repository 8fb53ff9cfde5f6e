/*
 * Card bag requests run through the shared API on an IO thread and hand every reply or error to
 * the caller's ApiCallBack on the main thread. Each method builds one RxJava stream, subscribes
 * once and keeps no state. Calls may overlap, and their replies can arrive in any order.
 */
package com.ellatra.aoquwawa.ui.my.mvp.model;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.my.bean.CardTypeBean;
import com.ellatra.aoquwawa.ui.my.bean.CardbagBean;
import com.ellatra.aoquwawa.ui.my.mvp.contract.MyCardbagContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Card bag requests: the cards of one type, the card types, and switching a card's type.
 */
public class MyCardbagModel implements MyCardbagContract.Model {

    @Override
    public void getCardList(String account, int type, String count, String pagesize, final ApiCallBack<List<CardbagBean>> callBack) {
        // subscribeOn moves the request onto an IO thread, and observeOn brings the result back to
        // the main thread so the callback can touch views; count and pagesize are passed through
        // unchanged as strings.
        ApiUtils.getApi().getCardList(account, type, count, pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<CardbagBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<CardbagBean>> listResponseBean) throws Exception {
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse errors arrive here instead of the response path;
                        // without this second consumer RxJava would raise
                        // OnErrorNotImplementedException.
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void getCardType(String account, final ApiCallBack<List<CardTypeBean>> callBack) {
        // Same threading as getCardList; only the account is sent, and the list of types comes
        // back inside the ResponseBean.
        ApiUtils.getApi().getCardType(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<CardTypeBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<CardTypeBean>> listResponseBean) throws Exception {
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void changeCardType(String account, int cardid, final ApiCallBack apiCallBack) {
        // The reply has no typed data, so a raw ResponseBean and a raw ApiCallBack are used;
        // cardid picks the card.
        ApiUtils.getApi().changeCardType(account, cardid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        apiCallBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        apiCallBack.onFailure(throwable);
                    }
                });
    }
}
