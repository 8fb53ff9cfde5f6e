/*
 * One user id feeds two model requests. The head request returns a MyScoreHeadBean whose nested
 * BannerListBean and NavListBean lists match the two view methods. The shop request returns one
 * page of ScoreDollBean for getScoreShopListSuccess.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.mydoll.bean.MyScoreHeadBean;
import com.ellatra.aoquwawa.ui.mydoll.bean.ScoreDollBean;

import java.util.List;

public interface MyScoreShopContract {

    interface Model {
        void getMyScoreBanner(String userId,ApiCallBack<MyScoreHeadBean> headBeanApiCallBack);
        /**
         * page is an int here, as in MyScoreShopChildContract.
         */
        void getScoreShop(String userId,int page,ApiCallBack<List<ScoreDollBean>> shopCallBack);
    }

    interface View {
        /**
         * Takes no message, unlike onFail in MydollContract, and serves both requests.
         */
        void onFail();
        void getMyScoreBanner(List<MyScoreHeadBean.BannerListBean> bannerListBeans);
        void getMyScoreNav(List<MyScoreHeadBean.NavListBean> navListBeans);
        void getScoreShopListSuccess(List<ScoreDollBean> shopList);
    }

    interface Presenter {
        void getMyScoreBanner(String userId);
        void getScoreShop(String userId,int page);
    }

}
