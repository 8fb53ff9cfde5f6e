/*
 * Declares the model, view and presenter roles for collect progress. The model fetches progress
 * and performs a gift change through callbacks. The view receives the progress list, or success
 * and failure messages for the change.
 */
package com.ellatra.aoquwawa.ui.my.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.my.bean.CollectprogressBean;

import java.util.List;

public interface CollectprgressContract {
    interface Model{
        /**
         * Results come back through the callback, not a return value, so the caller must react in
         * the callback.
         */
        void getCollectProgress(String account, String giftsid, ApiCallBack<List<CollectprogressBean>> callBack);
        /**
         * The callback is raw-typed, so its response carries no typed payload.
         */
        void changeGift(String account,String giftsid, ApiCallBack apiCallBack);
    }
    interface View{
        void onFail(String msg);
        void onGetCollectProgressSuccess(List<CollectprogressBean> list);
        void onChangeGiftSuccess(String msg);
        /**
         * Change failures have their own callback, separate from the general onFail.
         */
        void onChangeGiftFail(String msg);
    }
    interface Presenter{
        void getCollectProgress(String account, String giftsid);
        void changeGift(String account,String giftid);
    }
}
