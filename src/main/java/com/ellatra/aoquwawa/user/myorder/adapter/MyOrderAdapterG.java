/*
 * Shows each order with its image, name, shipped status and time, and opens OrderItemActivity for
 * the tapped order.
 */
package com.ellatra.aoquwawa.user.myorder.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.user.myorder.OrderItemMessage.OrderItemActivity;
import com.ellatra.aoquwawa.user.myorder.net_result.OrderItem;

import java.util.List;

/**
 * 我的订单，点击进入订单详情
 */
public class MyOrderAdapterG extends BaseQuickAdapter<OrderItem, BaseViewHolder> {

    public MyOrderAdapterG(List<OrderItem> data) {
        super(R.layout.item_myorder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderItem item) {
        Common.glide(helper.getView(R.id.icon), item.getImg());
        // "0".equals keeps a null state from throwing; state "0" shows weifahuo, and anything
        // else, null included, shows yifahuo.
        helper.setText(R.id.name, item.getName())
                .setText(R.id.status, "0".equals(item.getState()) ? mContext.getResources().getString(R.string.weifahuo) : mContext.getResources().getString(R.string.yifahuo))
                .setText(R.id.time, Common.dateFormat(item.getTime()));
        // The listener is set on every bind and replaces the old one, so a reused row opens the
        // order it now shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id travels in the orderId extra.
                mContext.startActivity(new Intent(mContext, OrderItemActivity.class).putExtra("orderId", item.getOrderid()));
            }
        });
    }
}
