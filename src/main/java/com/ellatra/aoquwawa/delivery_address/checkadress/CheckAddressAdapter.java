/*
 * Adapts a list of Address objects to item_address rows for the delivery-address list, filling one
 * row per address in convert.
 */
package com.ellatra.aoquwawa.delivery_address.checkadress;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.delivery_address.net_result.Address;

import java.util.List;

/**
 * 收货地址列表
 */
public class CheckAddressAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {
    public CheckAddressAdapter(List<Address> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Address item) {
        helper.setText(R.id.name, item.getName())
                .setText(R.id.phone, item.getTel())
                .setText(R.id.place, item.getAddr())
                .setVisible(R.id.status, 1 == item.getState());
    }
}
