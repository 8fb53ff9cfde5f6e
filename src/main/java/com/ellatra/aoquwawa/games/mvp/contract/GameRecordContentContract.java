/*
 * Declares the MVP roles for appealing one game record: the account, record id, message type and
 * text go out, and the view gets a success message or an error.
 */
package com.ellatra.aoquwawa.games.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;

public interface GameRecordContentContract {
    interface Model {
        void appealDoll(String account,String recordId,String msgType,String msg,ApiCallBack callBack);
    }

    interface View {
        void onappealDollSuccess(String responseData);
        void onFail(String error);
    }

    interface Presenter {
        void appealDoll(String account,String recordId,String msgType,String msg);
    }
}
