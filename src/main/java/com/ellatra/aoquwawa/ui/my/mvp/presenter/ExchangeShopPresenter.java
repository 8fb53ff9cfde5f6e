/*
 * Loads one page of the exchange shop for an account through ExchangeShopModel. It splits the
 * single response into two view updates, the gift list and the notice list, and sends failures to
 * the view's onFail.
 */
package com.ellatra.aoquwawa.ui.my.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.my.bean.ExchangeShopBean;
import com.ellatra.aoquwawa.ui.my.mvp.contract.ExchangeShopContract;
import com.ellatra.aoquwawa.ui.my.mvp.model.ExchangeShopModel;

public class ExchangeShopPresenter extends BasePresenter<ExchangeShopContract.View> implements ExchangeShopContract.Presenter {
    private ExchangeShopModel model;
    public ExchangeShopPresenter(ExchangeShopContract.View baseView) {
        super(baseView);
        model=new ExchangeShopModel();
    }

    @Override
    public void getGift(String account, String page) {
        model.getGift(account, page, new ApiCallBack<ExchangeShopBean>() {
            @Override
            protected void onSuccess(ExchangeShopBean responseData, String message) {
                // Both lists come from the same response, so the view gets them together; the null
                // check skips the update once the view is detached.
                if (getView()!=null){
                    getView().getGiftSuccess(responseData.getList());
                    getView().getNoticeSuccess(responseData.getNoticeList());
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
}
