/*
 * Callbacks the payment screen implements: the item list, the selected item, a payment URL with
 * its order id, error and result messages, and Alipay or WeChat payment data, the latter along
 * with its request type.
 */
package com.ellatra.aoquwawa.pay;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.ellatra.aoquwawa.exchange.net_result.Item;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;

import java.util.List;

public interface PayView extends MvpView {



    /**
     * 显示菜单
     * @param items
     */
    void showData(List<Item> items);
    /**
     * 选择充值方式
     * @param item
     */
    void change(Item item);
    /**
     * 显示支付地址网页
     */
    void showWeb(String url,String orderid);

    /**
     * 显示错误信息
     */
    void showErrorMessage();

    /**
     * 显示支付结果
     */
    void showPayResult(String message);

    /**
     * 支付宝支付
     */
    void getaliPaydata(String alipaydata);


    /**
     * 微信支付
     */
    void getwchatPaydata(WxPayDataBean wxPayDataBean,int type);


}
