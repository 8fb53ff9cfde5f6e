/*
 * Declares the MVP roles for fetching one page of GamePeopleinfoBean by account and show name; the
 * model answers through an ApiCallBack, and the view gets either the list or an error string.
 */
package com.ellatra.aoquwawa.games.mvp.contract;

import com.ellatra.aoquwawa.games.net_result.GamePeopleinfoBean;
import com.ellatra.aoquwawa.network.ApiCallBack;

import java.util.List;

public interface GamePeopleinfoContract {
    interface Model {
        void onGetGamePinfo(String account, String show_name, String page, ApiCallBack<List<GamePeopleinfoBean>> callBack);
    }

    interface View {
        void ongetGamePinfoSuccess(List<GamePeopleinfoBean> responseData);
        void onFail(String error);
    }

    interface Presenter {
        void onGetGamePinfo(String account, String show_name, String page);
    }
}
