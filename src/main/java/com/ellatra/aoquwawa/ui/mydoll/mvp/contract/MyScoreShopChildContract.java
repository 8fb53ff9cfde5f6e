package com.ellatra.aoquwawa.ui.mydoll.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.mydoll.bean.ScoreDollBean;

import java.util.List;

public interface MyScoreShopChildContract {

    interface Model {
        /**
         * page is an int and classId a String here; MyScoreShopContract takes the page alone, also
         * as an int.
         */
        void getShopList(String userId,int page,String classId,ApiCallBack<List<ScoreDollBean>> callBack);
    }

    interface View {
        void onFail();
        void getShopListSuccess(List<ScoreDollBean> shopList);
    }

    interface Presenter {
        void getShopList(String userId,int page,String classId);
    }

}
