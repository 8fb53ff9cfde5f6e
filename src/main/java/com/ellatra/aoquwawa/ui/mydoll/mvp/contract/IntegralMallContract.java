/*
 * The model turns a user id into a URL string through ApiCallBack, and the view gets it through
 * ongetUrlSuccess.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;

public interface IntegralMallContract {

    interface Model {
        void getMallUrl(String userId, ApiCallBack<String> callBack);

    }

    interface View {
        void ongetUrlSuccess(String url);
    }

    interface Presenter {
        void getMallUrl(String userId);

    }

}
