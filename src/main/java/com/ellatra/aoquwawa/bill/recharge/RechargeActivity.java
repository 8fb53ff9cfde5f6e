/*
 * Fills in the BaseListActivity hooks: get_pay_list rows are parsed as RechargeListBean and shown
 * through RechargeListAdapter under the rechangeList title.
 */
package com.ellatra.aoquwawa.bill.recharge;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseListActivity;

/**
 * 充值记录: the account's pay orders, paged.
 */
public class RechargeActivity extends BaseListActivity<RechargeListBean> {

    @Override
    protected int listTitle() {
        return R.string.rechangeList;
    }

    @Override
    protected String listPath() {
        return "get_pay_list";
    }

    @Override
    protected Class<RechargeListBean> itemClass() {
        return RechargeListBean.class;
    }

    @Override
    protected BaseQuickAdapter<RechargeListBean, BaseViewHolder> listAdapter() {
        // Starts empty; the base class sets the data when page 1 arrives.
        return new RechargeListAdapter(null);
    }
}
