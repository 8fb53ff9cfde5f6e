/*
 * Fetches the welfare list for an account through NewWelfareModel and shows it in the view, or
 * shows a toast when the request fails.
 */
package com.ellatra.aoquwawa.ui.main.mvp.presenter;

import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.main.bean.NewWelfareBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.NewWelfareContract;
import com.ellatra.aoquwawa.ui.main.mvp.model.NewWelfareModel;
import com.ellatra.aoquwawa.util.ToastUtil;

import java.util.List;

public class NewWelfarePresenter extends BasePresenter<NewWelfareContract.View> implements NewWelfareContract.Presenter{
    private NewWelfareModel model;

    public NewWelfarePresenter(NewWelfareContract.View view){
        super(view);
        model = new NewWelfareModel();
    }

    @Override
    public void getNewWelfareData(String account) {
        // The model owns the request, and this presenter only routes its two outcomes.
        model.getNewWelfareData(account, new ApiCallBack<List<NewWelfareBean>>() {
            @Override
            protected void onSuccess(List<NewWelfareBean> responseData, String message) {
                if (getView() != null){
                    getView().onSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                // The toast uses the application context and the R.string.fuwuqifanmang2 text
                // rather than the error message. It is shown only while a view is attached, even
                // though the view itself is not called.
                if (getView() != null){
                    ToastUtil.show(MyApplication.mContext, MyApplication.mContext.getString(R.string.fuwuqifanmang2));
                }
            }
        });


    }
}
