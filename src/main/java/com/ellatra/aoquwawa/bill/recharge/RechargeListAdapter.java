/*
 * Binds one RechargeListBean into item_recharge_record for each row.
 */
package com.ellatra.aoquwawa.bill.recharge;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeListAdapter extends BaseQuickAdapter<RechargeListBean, BaseViewHolder> {
    public RechargeListAdapter(List<RechargeListBean> data) {
        super(R.layout.item_recharge_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeListBean item) {
        helper.setText(R.id.item_tv_name, item.getName())
                .setText(R.id.item_tv_money, item.getPrice() + mContext.getResources().getString(R.string.yuan))
                .setText(R.id.item_tv_status, mContext.getResources().getString(1 == item.getState() ? R.string.recharge_paid : R.string.recharge_unpaid))
                .setText(R.id.item_tv_time, Common.dateFormat(item.getTime()));
    }
}
