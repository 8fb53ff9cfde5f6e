/*
 * Defines the roles for loading a list of NewWelfareBean for an account. The presenter passes the
 * account to the model, whose ApiCallBack result reaches the view's onSuccess. The view declares
 * no failure method.
 */
package com.ellatra.aoquwawa.ui.main.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.main.bean.NewWelfareBean;

import java.util.List;

public interface NewWelfareContract {
    interface Model {

        void getNewWelfareData(String account, ApiCallBack<List<NewWelfareBean>> callBack);
    }

    interface Presenter {

        void getNewWelfareData(String account);
    }

    interface View {

        void onSuccess(List<NewWelfareBean> newWelfareBeanList);
    }
}
