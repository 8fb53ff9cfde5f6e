/*
 * Declares the roles for loading a paged FreeBean list: the presenter asks the model with account,
 * page and type, and reports the list or a failure message to the view.
 */
package com.ellatra.aoquwawa.ui.free.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;

import java.util.List;

public interface FreeFragmentContract {
    interface Model {
        void getInDex(String account, String page, String type, ApiCallBack<List<FreeBean>> result);
    }

    interface View {

        void getInDexSuccess(List<FreeBean> freeBeans);

        void onFail(String failStr);
    }

    interface Presenter {
        /**
         * 请求首页数据
         */
        void getInDex(String account, String page, String type);
    }
}
