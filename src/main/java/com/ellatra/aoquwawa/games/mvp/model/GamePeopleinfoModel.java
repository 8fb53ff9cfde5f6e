/*
 * Requests one page of GamePeopleinfoBean from the API and hands the outcome to the caller's
 * ApiCallBack: the whole ResponseBean when a reply arrives, or the Throwable on an error. The
 * model keeps no state between calls.
 */
package com.ellatra.aoquwawa.games.mvp.model;

import com.ellatra.aoquwawa.games.mvp.contract.GamePeopleinfoContract;
import com.ellatra.aoquwawa.games.net_result.GamePeopleinfoBean;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GamePeopleinfoModel implements GamePeopleinfoContract.Model {

    @Override
    public void onGetGamePinfo(String account, String show_name, String page, ApiCallBack<List<GamePeopleinfoBean>> callBack) {
        // The request runs on the RxJava io scheduler and both consumers run on the Android main
        // thread, so the callback can update views directly.
        ApiUtils.getApi().getGamePInfo(account, show_name, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<GamePeopleinfoBean>>>() {
                    @Override
                    public void accept(ResponseBean<List<GamePeopleinfoBean>> listResponseBean) throws Exception {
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
