/*
 * Callbacks the order-list presenter uses: showData for loaded rows, showLoadMore on failure.
 */
package com.ellatra.aoquwawa.user.myorder;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.ellatra.aoquwawa.user.myorder.net_result.OrderItem;

import java.util.List;

public interface MyOrderView extends MvpView {
    void showData(List<OrderItem> orderItems);

    void showLoadMore();
}
