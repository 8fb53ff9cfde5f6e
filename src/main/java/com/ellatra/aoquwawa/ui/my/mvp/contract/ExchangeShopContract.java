/*
 * Declares the roles for the exchange shop. The model loads one page of gifts for an account. The
 * view has separate callbacks for the gift list and the notice list, which are types nested in the
 * bean the model delivers.
 */
package com.ellatra.aoquwawa.ui.my.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.my.bean.ExchangeShopBean;

import java.util.List;

public interface ExchangeShopContract {
    interface Model {
        /**
         * The page number travels as a String.
         */
        void getGift(String account, String page, ApiCallBack<ExchangeShopBean> callBack);
    }

    interface View {
        void getGiftSuccess(List<ExchangeShopBean.ListBean> list);

        void getNoticeSuccess(List<ExchangeShopBean.NoticeListBean> list);

        /**
         * Failures reach the view as a message string.
         */
        void onFail(String msg);
    }

    interface Presenter {
        void getGift(String account, String page);
    }
}
