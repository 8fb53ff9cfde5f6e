/*
 * Loads the red-package list for an account through SelectRedPackageModel and gives it to the
 * view, or calls onFail on failure.
 */
package com.ellatra.aoquwawa.ui.main.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.main.bean.RedpackageBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.SelectRedPackageContract;
import com.ellatra.aoquwawa.ui.main.mvp.model.SelectRedPackageModel;

import java.util.List;

public class SelectRedPackagePresenter extends BasePresenter<SelectRedPackageContract.View> implements SelectRedPackageContract.Presenter {
 /**
  * Created in the constructor and never replaced, so every request goes through the same model
  * instance.
  */
 private SelectRedPackageModel model;

    public SelectRedPackagePresenter(SelectRedPackageContract.View view) {
        super(view);
        model = new SelectRedPackageModel();
    }

    @Override
    public void getRedPackageData(String account) {
       // The error text is dropped on failure. Both outcomes reach the view only while getView()
       // is non-null.
       model.getRedPackageData(account, new ApiCallBack<List<RedpackageBean>>() {
           @Override
           protected void onSuccess(List<RedpackageBean> responseData, String message) {
               if (getView() != null){
                   getView().getRedPackList(responseData);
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
