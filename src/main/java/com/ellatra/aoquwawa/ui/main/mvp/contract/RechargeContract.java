/*
 * Only the view declares methods: it takes a WxPayDataBean together with a platid, or a single ali
 * string. The presenter and model roles are empty.
 */
package com.ellatra.aoquwawa.ui.main.mvp.contract;

import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;

public interface RechargeContract {
    interface View {

        void getwchatPaydata(WxPayDataBean data,int platid);

        void getaliPaydata(String ali);

    }

    interface Presenter {

    }

    interface Model {

    }
}
