/*
 * Drives the card bag screen through MyCardbagModel with three requests: a paged card list
 * filtered by good id and state, the list of card types, and a switch of card type. Each call
 * hands the model an ApiCallBack that reports back to the view only while getView() is non-null.
 * Only the card list reports failure to the view, through onFail with no message; failures of the
 * other two calls stop in the callback without reaching the view.
 */
package com.ellatra.aoquwawa.ui.my.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.my.bean.CardTypeBean;
import com.ellatra.aoquwawa.ui.my.bean.CardbagBean;
import com.ellatra.aoquwawa.ui.my.mvp.contract.MyCardbagContract;
import com.ellatra.aoquwawa.ui.my.mvp.model.MyCardbagModel;

import java.util.List;

public class MyCardbagPresenter extends BasePresenter<MyCardbagContract.View> implements MyCardbagContract.Presenter {
    private MyCardbagModel model;
    public MyCardbagPresenter(MyCardbagContract.View baseView) {
        super(baseView);
        model=new MyCardbagModel();
    }

    @Override
    public void getCardList(String account, int page, String goodid, String state) {
        // The page is passed through as given; the presenter keeps no paging state of its own.
        model.getCardList(account, page, goodid, state, new ApiCallBack<List<CardbagBean>>() {
            @Override
            protected void onSuccess(List<CardbagBean> responseData, String message) {
                if (getView()!=null){
                    getView().getCardListSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView()!=null){
                    getView().onFail();
                }
            }
        });
    }

    @Override
    public void getCardType(String account) {
        model.getCardType(account, new ApiCallBack<List<CardTypeBean>>() {
            @Override
            protected void onSuccess(List<CardTypeBean> responseData, String message) {
                if (getView()!=null){
                    getView().getCardTypeSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {

            }
        });
    }

    @Override
    public void changeCardType(String account, int cardid) {
        model.changeCardType(account, cardid, new ApiCallBack() {
            @Override
            protected void onSuccess(Object responseData, String message) {
                // Only the fact of success is passed on; the response data and message are
                // dropped.
                if (getView()!=null)
                    getView().changeCardTypeSuccess();
            }

            @Override
            protected void onFailure(String error) {

            }
        });
    }
}
