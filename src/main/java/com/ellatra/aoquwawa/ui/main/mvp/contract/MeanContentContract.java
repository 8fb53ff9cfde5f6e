/*
 * Defines the roles for loading a page of FreeBean rooms for one classid. The presenter passes
 * account, page and classid to the model, which answers through an ApiCallBack. The view gets the
 * list or a bare onFail with no reason.
 */
package com.ellatra.aoquwawa.ui.main.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;

import java.util.List;

public interface MeanContentContract {
    interface View {
        void ongetClassIfcationSuccess(List<FreeBean> roomList);

        void onFail();
    }

    interface Presenter {
        /**
         * page travels as a String all the way to the model.
         */
        void getClassIfcationList(String account, String page, String classid);
    }

    interface Model {

        void getClassIfcationList(String account, String page, String classid, ApiCallBack<List<FreeBean>> callBack);
    }

}
