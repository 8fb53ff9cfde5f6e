/*
 * Callbacks that CoinFactoryPresenter sends its view: the coin balance as text, the Alipay order
 * string, WeChat pay data with its type, and a gift-claim result; Model and Presenter are empty.
 */
package com.ellatra.aoquwawa.games.mvp.contract;

import com.ellatra.aoquwawa.ui.main.bean.ChangeMacGiftBean;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;

public interface CoinFactoryContract {
    interface Model {

    }
    interface View {
        void onGetConis(String conis);
        void getaliPaydata(String orderStr);
        void getwchatPaydata(WxPayDataBean wxpayData,int type);
        void getChangemacGiftSuccess( ChangeMacGiftBean responseData);
    }
    interface Presenter {

    }
}
