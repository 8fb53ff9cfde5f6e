/*
 * Loads pages of the account's trophies and forwards them to the view. On failure it notifies the
 * view twice: once with the error text and once through a dedicated failure method. Replies are
 * dropped while getView() returns null, and nothing checks them against newer page requests.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.MydollContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.model.MydollModel;

import java.util.List;

public class MydollPresenter extends BasePresenter<MydollContract.View> implements MydollContract.Presenter{

    private MydollModel model = new MydollModel();

    public MydollPresenter(MydollContract.View view) {
        super(view);
    }

    @Override
    public void getMydoll(String account, String page) {
        model.getMydoll(account, page, new ApiCallBack<List<Trophy>>() {
            @Override
            protected void onSuccess(List<Trophy> responseData, String message) {
                if (getView() != null) {
                    getView().ongetMydollSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    // The generic onFail receives the error text first, and the screen-specific
                    // onGetMydollFail runs after it.
                    getView().onFail(error);
                    getView().onGetMydollFail();
                }
            }
        });
    }
}
