/*
 * Loads the RoomTrophy list for an account and macid, choosing between two API calls by the lucky
 * flag. Both branches run the request on the io scheduler and return on the Android main thread.
 * They forward the ResponseBean or Throwable to the same callback unchanged, so callers see one
 * shape of result whichever endpoint served it.
 */
package com.ellatra.aoquwawa.ui.main.mvp.model;

import com.ellatra.aoquwawa.games.net_result.RoomTrophy;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.FetChingRecordsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FetChingRecordsModel implements FetChingRecordsContract.Model {
    @Override
    public void getRecords(String account, String macid, int lucky, final ApiCallBack<List<RoomTrophy>> callBack) {


        // Only the exact value 1 selects getRoomTrophiesCall_Lucky. For example, lucky = 0, 2 or
        // -1 all fall to the else branch and call getRoomTrophiesCall.
        if (1 == lucky) {

            ApiUtils.getApi().getRoomTrophiesCall_Lucky(account, macid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBean<List<RoomTrophy>>>() {
                        @Override
                        public void accept(ResponseBean<List<RoomTrophy>> listResponseBean) throws Exception {
                            callBack.onResponse(listResponseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            callBack.onFailure(throwable);
                        }
                    });


        } else {
            // Uses the same pipeline as the lucky branch, and only the API method differs. A
            // change to threading or callback handling must therefore be made in both branches.
            ApiUtils.getApi().getRoomTrophiesCall(account, macid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBean<List<RoomTrophy>>>() {
                        @Override
                        public void accept(ResponseBean<List<RoomTrophy>> listResponseBean) throws Exception {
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
}
