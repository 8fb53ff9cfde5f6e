/*
 * Defines the roles behind the main fragment. The presenter asks the model for the index payload
 * and for paged room lists, and the model returns each through an ApiCallBack. The view receives
 * the notice, macList and navArr lists, the room list or its failure, a failure message, the
 * startup dialog data and user info. It also has hooks for music, red bags and the APK download.
 */
package com.ellatra.aoquwawa.ui.main.mvp.contract;

import com.ellatra.aoquwawa.main.net_result.UserData;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.main.bean.MainFragmentBean;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;

import java.util.List;

public interface MainFragmentContract {
    interface View {


        /**
         * Takes three lists that are all nested types of MainFragmentBean, so they can be filled
         * from a single index response.
         */
        void getInDexSuccess(List<MainFragmentBean.NoticeBean> notice, List<MainFragmentBean.MacListBean> macList, List<MainFragmentBean.NavArrBean> navArr);

        void setBanner(List<MainFragmentBean.NoticeBean> noticeBeans);

        /**
         * This success callback pairs with onGetInDexListFail for the paged list. The general
         * onFail below carries a message text instead.
         */
        void getInDexListSuccess(List<FreeBean> roomList);

        void onGetInDexListFail();

        void onFail(String msg);

        /**
         * Takes the flags and texts of all the startup dialogs in a single call. Many neighbouring
         * arguments share the type int or String, so each caller must keep this exact order.
         */
        void addAllDialog(int firstpay, String firstlogin, String content, int qd, String qdword, int qdday, int nots, String share,
                          String share_word, String has_invitor, String invitor_state, String sharecoins,
                          int invitor_cnt, int incitor_allcnt, int ad_time, int ad_all_time,
                          String firstlogingapp, String fistloginappword,
                          int new_gift_wawa, UserData userData);

        void showAllDialog();

        /**
         * Takes the same UserData type that addAllDialog takes as its last argument.
         */
        void loadmusic(UserData userData);

        void JushInit();

        void showRedBag(int openBag);

        void downAPK();

        void getUserInfoSuccess(UserInfoBean info);
    }

    interface Presenter {
        void getInDex(String account);

        /**
         * page and type are strings, not ints. The model method takes the same three values plus a
         * callback.
         */
        void getInDexList(String account, String page, String type);
    }

    interface Model {
        void getInDex(String account, ApiCallBack<MainFragmentBean> callBack);

        void getInDexList(String account, String page, String type, ApiCallBack<List<FreeBean>> callBack);

    }
}
