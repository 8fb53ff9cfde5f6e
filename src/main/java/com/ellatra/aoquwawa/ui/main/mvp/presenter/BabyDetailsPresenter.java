/*
 * Fetches one item's details for an account through BabyDetailsModel and passes the result to the
 * bound view: the bean on success, a bare onFail on failure.
 */
package com.ellatra.aoquwawa.ui.main.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.main.bean.BabyDetailsBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.BabyDetailsContract;
import com.ellatra.aoquwawa.ui.main.mvp.model.BabyDetailsModel;

public class BabyDetailsPresenter extends BasePresenter<BabyDetailsContract.View> implements BabyDetailsContract.Presenter{

    private BabyDetailsModel model;
    public BabyDetailsPresenter(BabyDetailsContract.View view){
        super(view);
        model = new BabyDetailsModel();
    }

    @Override
    public void getBabyDetails(String account, String goodid) {
        // The model runs the request and calls back later. Both callbacks check getView() first,
        // so a reply that arrives with no view attached is dropped instead of dereferencing null.
        model.getBabyDetails(account, goodid, new ApiCallBack<BabyDetailsBean>() {
            @Override
            protected void onSuccess(BabyDetailsBean responseData, String message) {
                if (getView() != null){
                    getView().onGetBabyDetailsSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null){
                    getView().onFail();
                }
            }
        });
    }
}
