/*
 * Defines three roles for loading one item's details. The Presenter takes an account and a goods
 * id, the Model fetches with an ApiCallBack, and the View receives the BabyDetailsBean or onFail.
 */
package com.ellatra.aoquwawa.ui.main.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.main.bean.BabyDetailsBean;

public interface BabyDetailsContract {
    interface Model {
        void getBabyDetails(String account, String goodid, ApiCallBack<BabyDetailsBean> callBack);
    }

    interface View {
        void onGetBabyDetailsSuccess(BabyDetailsBean babyDetailsBean);

        void onFail();
    }

    interface Presenter {
        void getBabyDetails(String account, String goodid);
    }
}
