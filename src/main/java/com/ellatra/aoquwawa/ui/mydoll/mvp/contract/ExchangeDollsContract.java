package com.ellatra.aoquwawa.ui.mydoll.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;

import java.util.List;

public interface ExchangeDollsContract {

    interface Model {
        void getWawaList(String userId, String page,ApiCallBack<List<Trophy>> callBack);
        /**
         * The callback is a raw type, so the compiler checks no result type. trophyJson carries
         * the picked trophies as one string, giftId the big doll they pay for.
         */
        void ExchangeBigDolls(String userId, String trophyJson, String giftId,ApiCallBack callBack);
    }

    interface View {
        void ongetWawaListSuccess(List<Trophy> trophyList);
        void onExchangeBigdollSuccess();
        void onExchangeBigDollFail();
        /**
         * This is separate from ongetWawaListSuccess.
         */
        void ongetWawaListEnd();
    }

    interface Presenter {
        void getWawaList(String userId, String page);
        void ExchangeBigDolls(String userId, String trophyJson, String giftId);
    }

}
