package com.ellatra.aoquwawa.ui.mydoll.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.mydoll.bean.BigdollsBean;

import java.util.List;

/**
 * The presenter asks the model for big dolls by user and page, then calls ongetBigdollsSuccess or
 * onFail.
 */
public interface BigDollsContract {

    interface Model {
        void getBigdolls(String userId,String page,ApiCallBack<List<BigdollsBean>> callBack);
    }

    interface View {
        void ongetBigdollsSuccess(List<BigdollsBean> bigdollsBeans);
        void onFail();
    }

    interface Presenter {
        void getBigdolls(String userId,String page);
    }

}
