package com.ellatra.aoquwawa.ui.main.mvp.contract;

import com.ellatra.aoquwawa.main.net_result.UserData;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.main.bean.MainFragmentBean;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;

import java.util.List;

/**
 * Requests and callbacks for the main fragment: index data, room list pages, dialogs, music, red
 * bags and user info.
 */
public interface MainFragmentContract {
    interface View {


        void getInDexSuccess(List<MainFragmentBean.NoticeBean> notice, List<MainFragmentBean.MacListBean> macList, List<MainFragmentBean.NavArrBean> navArr);

        void setBanner(List<MainFragmentBean.NoticeBean> noticeBeans);

        void getInDexListSuccess(List<FreeBean> roomList);

        void onGetInDexListFail();

        void onFail(String msg);

        /**
         * Takes every field of one dialog in a single call. Many neighbouring arguments share the
         * type int or String, so each caller must keep this exact order.
         */
        void addAllDialog(int status, String type, String msg, int chat_id, String photo, int jb, int layerDeviceStatus, String name, String titleactionbar, // 标题
                          String tipDialogTitle, // 弹窗提示弹窗
                          String tipDialogStartText, // 弹窗开始按钮
                          String tipDialogCancelText, // 弹窗取消按钮
                          int dialogValue1, int dialogValue2, int dialogValue3, int dialogValue4,
                          String payUrl, String extraText,
                          int mHasBuyCard, final UserData mUserData);

        void showAllDialog();

        void loadmusic(UserData mUserData);

        void JushInit();

        void showRedBag(int openBag);

        void downAPK();

        void getUserInfoSuccess(UserInfoBean info);
    }

    interface Presenter {
        void getInDex(String phone);

        /**
         * page and type are strings, so callers convert numbers before calling.
         */
        void getInDexList(String account, String page, String type);
    }

    interface Model {
        /**
         * The model implementation names the first argument account.
         */
        void getInDex(String phone, ApiCallBack<MainFragmentBean> callBack);

        void getInDexList(String account, String page, String type, ApiCallBack<List<FreeBean>> callBack);

    }
}
