/*
 * Binds a MyIntegralBean to item_integral: the title, a signed score and a formatted time.
 */
package com.ellatra.aoquwawa.myintegral;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;

import java.util.List;

/**
 * 积分明细
 */
public class MyIntegralAdapter extends BaseQuickAdapter<MyIntegralBean, BaseViewHolder> {
    public MyIntegralAdapter(List<MyIntegralBean> data) {
        super(R.layout.item_integral, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyIntegralBean item) {
        // Only positive scores get a "+", and negative ones already print their "-", so 5 shows
        // "+5", -3 shows "-3" and 0 shows "0".
        helper.setText(R.id.item_tv_title, item.getTitle())
                .setText(R.id.item_tv_num, (item.getScore() > 0 ? "+" : "") + item.getScore())
                .setText(R.id.item_tv_time, Common.dateFormat(item.getTime()));
    }
}
