/*
 * Loads one page of FreeBean rooms for a classid through the shared API. It logs the three inputs,
 * requests on the io scheduler and delivers on the Android main thread. It then forwards the
 * ResponseBean or Throwable unchanged to the caller's ApiCallBack.
 */
package com.ellatra.aoquwawa.ui.main.mvp.model;

import android.util.Log;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.MeanContentContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MeanContentModel implements MeanContentContract.Model {
    @Override
    public void getClassIfcationList(String account, String page, String classid, final ApiCallBack<List<FreeBean>> callBack) {
        // Logs account, page and classid at error level on every call, before the request starts.
        Log.e("gaodayeaaaaa", account + "---" + page + "-----" + classid);
        // Sends the same fixed fourth string as MainFragmentModel's free list call, so both
        // room-list endpoints receive the identical constant.
        ApiUtils.getApi().getClassRoomList(account, page, classid, "20180211")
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
                        callBack.onFailure(throwable);
                    }
                });
    }
}
