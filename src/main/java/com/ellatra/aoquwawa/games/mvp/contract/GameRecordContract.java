/*
 * Declares the MVP roles for loading one page of an account's GameRecordBean list; the model
 * answers through an ApiCallBack, and the view receives the list or an error string.
 */
package com.ellatra.aoquwawa.games.mvp.contract;

import com.ellatra.aoquwawa.games.net_result.GameRecordBean;
import com.ellatra.aoquwawa.network.ApiCallBack;

import java.util.List;

public interface GameRecordContract {
    interface Model {
        void getGameRecord(String account, String page, ApiCallBack<List<GameRecordBean>> callBack);
    }

    interface View {
        void onGameRecordSuccess(List<GameRecordBean> responseData);
        void onFail(String error);
    }

    interface Presenter {
        void getGameRecord(String account, String page);
    }
}
