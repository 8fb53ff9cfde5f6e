/*
 * Loads a page of items for a class id through MeanContentModel and passes the FreeBean list to
 * the bound view, or signals onFail.
 */
package com.ellatra.aoquwawa.ui.main.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.MeanContentContract;
import com.ellatra.aoquwawa.ui.main.mvp.model.MeanContentModel;

import java.util.List;

public class MeanContentPresenter extends BasePresenter<MeanContentContract.View> implements MeanContentContract.Presenter {
    private MeanContentModel model;

    public MeanContentPresenter(MeanContentContract.View view) {
        super(view);
        model = new MeanContentModel();
    }

    @Override
    public void getClassIfcationList(String account, String page, String classid) {
        // page and classid are forwarded as strings unchanged, and the error text from onFailure
        // is not passed on. Both callbacks skip the view when getView() returns null.
        model.getClassIfcationList(account, page, classid, new ApiCallBack<List<FreeBean>>() {
            @Override
            protected void onSuccess(List<FreeBean> responseData, String message) {
                if (getView() != null) {
                    getView().ongetClassIfcationSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    getView().onFail();
                }
            }
        });
    }

}
