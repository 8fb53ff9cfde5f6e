/*
 * Defines the roles for loading an account's RedpackageBean list. The presenter hands the account
 * to the model, which answers through an ApiCallBack. The view receives the list or an onFail with
 * no detail.
 */
package com.ellatra.aoquwawa.ui.main.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.main.bean.RedpackageBean;

import java.util.List;

public interface SelectRedPackageContract {
    interface Model {
        void getRedPackageData(String account, ApiCallBack<List<RedpackageBean>> callBack);
    }

    interface Presenter {
        void getRedPackageData(String account);
    }

    interface View {
        void onFail();

        void getRedPackList(List<RedpackageBean> data);
    }
}
