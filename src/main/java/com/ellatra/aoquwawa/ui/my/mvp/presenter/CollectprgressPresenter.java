/*
 * Forwards collect-progress and gift-change requests from its view to a CollectprgressModel and
 * routes each asynchronous result back to the view. Each request hands the model an anonymous
 * ApiCallBack whose success and failure branches call the matching view method. Each branch first
 * checks getView(), so a result that arrives after the view is gone is dropped. Progress failures
 * go to the shared onFail, while gift-change outcomes have their own success and failure methods.
 */
package com.ellatra.aoquwawa.ui.my.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.my.bean.CollectprogressBean;
import com.ellatra.aoquwawa.ui.my.mvp.contract.CollectprgressContract;
import com.ellatra.aoquwawa.ui.my.mvp.model.CollectprgressModel;

import java.util.List;

public class CollectprgressPresenter extends BasePresenter<CollectprgressContract.View> implements CollectprgressContract.Presenter {
    /**
     * Created once in the constructor and reused for every request this presenter makes.
     */
    private CollectprgressModel model;
    public CollectprgressPresenter(CollectprgressContract.View baseView) {
        super(baseView);
        model=new CollectprgressModel();
    }

    @Override
    public void getCollectProgress(String account, String giftsid) {
        model.getCollectProgress(account, giftsid, new ApiCallBack<List<CollectprogressBean>>() {
            @Override
            protected void onSuccess(List<CollectprogressBean> responseData, String message) {
                if (getView()!=null){
                    getView().onGetCollectProgressSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView()!=null){
                    getView().onFail(error);
                }
            }
        });
    }

    @Override
    public void changeGift(String account, String giftid) {
        // The raw ApiCallBack leaves the response data unused; only the server's message reaches
        // the view on success.
        model.changeGift(account, giftid, new ApiCallBack() {
            @Override
            protected void onSuccess(Object responseData, String message) {
                if (getView()!=null){
                    getView().onChangeGiftSuccess(message);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView()!=null){
                    getView().onChangeGiftFail(error);
                }
            }
        });
    }
}
