/*
 * Declares the pay screen's view callbacks for payment data, payment results, item lists and a web
 * page; the model and presenter roles declare no methods.
 */
package com.ellatra.aoquwawa.ui.free.mvp.contract;

import com.ellatra.aoquwawa.exchange.net_result.Item;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;

import java.util.List;

public interface PayContract {
    interface Model {

    }

    interface View {

        void getaliPaydata(String alipaydata);

        void getwchatPaydata(WxPayDataBean wxPayDataBean, int type);

        void showPayResult(String errmsg);

        void change(Item item);

        void showData(List<Item> list_pay);

        void showWeb(String payUrl, String sAppId);

        void showErrorMessage();
    }

    interface Presenter {

    }
}
