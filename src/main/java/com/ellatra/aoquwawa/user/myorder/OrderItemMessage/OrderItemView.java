package com.ellatra.aoquwawa.user.myorder.OrderItemMessage;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.ellatra.aoquwawa.user.myorder.net_result.ItemData;

public interface OrderItemView extends MvpView {
    /**
     * Receives one order's details for display.
     */
    void show(ItemData itemData);
}
