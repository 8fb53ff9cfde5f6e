/*
 * Lists the callbacks that ShipmentsPresenter makes into the order screen, and the quantity change
 * the adapter reports.
 */
package com.ellatra.aoquwawa.trophy.shipments;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.ellatra.aoquwawa.trophy.shipments.adapter.ShipmentChangge;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;
import com.ellatra.aoquwawa.ui.my.bean.PostageBean;

public interface ShipmentsView extends MvpView {

    /**
     * Receives the summed quantity of all items.
     */
    void chanage(int sum);

    /**
     * Reports one row's new quantity for the presenter to store.
     */
    void chanage(ShipmentChangge shipmentChangge, int quantity_init);


    void showAddress();

    void showGotoAddress();

    void showMessage(String msg);

    void getPostage(PostageBean postageBean);

    void getUserInfoSuccess(UserInfoBean userInfoBean);
}
