/*
 * The model gets Trophy lists by user id and string page. The view has one success callback and
 * two failure callbacks, one with a message.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;

import java.util.List;

public interface MydollContract {

    interface Model {
        void getMydoll(String userId, String page,ApiCallBack<List<Trophy>> callBack);
    }

    interface View {
        void ongetMydollSuccess(List<Trophy> trophyList);
        void onGetMydollFail();
        void onFail(String msg);
    }

    interface Presenter {
        void getMydoll(String userId, String page);
    }

}
