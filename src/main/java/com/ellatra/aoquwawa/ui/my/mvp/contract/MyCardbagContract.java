/*
 * Declares the roles for the card bag: loading cards, loading card types, and changing a card's
 * type by integer id. The presenter's getCardList takes page, goodid and state. The model's
 * getCardList takes type, count and pagesize, so the values are mapped between the two.
 */
package com.ellatra.aoquwawa.ui.my.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.my.bean.CardTypeBean;
import com.ellatra.aoquwawa.ui.my.bean.CardbagBean;

import java.util.List;

public interface MyCardbagContract {
    interface Model{
        void getCardList(String account,int type,String count,String pagesize,ApiCallBack<List<CardbagBean>> callBack);
        void getCardType(String account,ApiCallBack<List<CardTypeBean>> callBack);
        /**
         * The raw-typed callback carries no typed payload for the change.
         */
        void changeCardType(String account,int cardid,ApiCallBack apiCallBack);
    }
     interface View{
        void getCardTypeSuccess(List<CardTypeBean> list);
        void getCardListSuccess(List<CardbagBean> list);
        void changeCardTypeSuccess();
        /**
         * The view's failure callback takes no message, unlike the other contracts.
         */
        void onFail();
    }
     interface Presenter{
        void getCardList(String account,int page,String goodid,String state);
        void getCardType(String account);
        void changeCardType(String account, int cardid);
    }

}
