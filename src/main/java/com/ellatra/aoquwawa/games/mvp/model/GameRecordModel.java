/*
 * Fetches one page of an account's GameRecordBean list through the API and passes the
 * ResponseBean, or the Throwable on an error, to the given ApiCallBack; no state is kept between
 * calls.
 */
package com.ellatra.aoquwawa.games.mvp.model;

import com.ellatra.aoquwawa.games.mvp.contract.GameRecordContract;
import com.ellatra.aoquwawa.games.net_result.GameRecordBean;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GameRecordModel implements GameRecordContract.Model {

    @Override
    public void getGameRecord(String account, String page, ApiCallBack<List<GameRecordBean>> callBack) {
        // subscribeOn moves the network call to the io scheduler, and observeOn brings both
        // consumers back to the main thread, so presenters can update their views from the
        // callback.
        ApiUtils.getApi().getGameRecordCall(account,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<GameRecordBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<GameRecordBean>> listResponseBean) throws Exception {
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
