/*
 * Score-history screen: like MessageActivity, it only hands BaseListActivity a title, the path
 * string get_score_list, MyIntegralBean as the item class and a MyIntegralAdapter. It adds no tap
 * handling.
 */
package com.ellatra.aoquwawa.myintegral;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseListActivity;

/**
 * 积分明细: the account's score changes, paged.
 */
public class MyIntegralActivity extends BaseListActivity<MyIntegralBean> {

    @Override
    protected int listTitle() {
        return R.string.integral_title;
    }

    @Override
    protected String listPath() {
        return "get_score_list";
    }

    @Override
    protected Class<MyIntegralBean> itemClass() {
        return MyIntegralBean.class;
    }

    @Override
    protected BaseQuickAdapter<MyIntegralBean, BaseViewHolder> listAdapter() {
        // Null data starts the adapter with an empty list.
        return new MyIntegralAdapter(null);
    }
}
