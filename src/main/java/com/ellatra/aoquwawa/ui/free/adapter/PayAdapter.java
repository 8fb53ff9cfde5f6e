/*
 * Binds each RechargeBean.DataBean to an item_new_recharge row, showing the item's name and its
 * price followed by the yuan string. Each row is widened to half the screen and gets one of four
 * background images, chosen by the item's stamp and check flags.
 */
package com.ellatra.aoquwawa.ui.free.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.RechargeBean;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<RechargeBean.DataBean, BaseViewHolder> {

    /**
     * These four fields are overwritten on every convert call, so they hold only the views of the
     * row bound last.
     */
    private LinearLayout mLayout;
    private LinearLayout mLayoutBg;
    private TextView mTvCoins;
    private TextView mTvMoney;

    public PayAdapter(List<RechargeBean.DataBean> data) {
        super(R.layout.item_new_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean.DataBean item) {
        mLayout = helper.getView(R.id.item_ll_layout);
        ViewGroup.LayoutParams params = mLayout.getLayoutParams();
        // E.g. a 1080-pixel-wide screen gives each row a width of 540 pixels.
        params.width = Common.getScreenWidth(mContext) / 2;
        mLayout.setLayoutParams(params);

        mLayoutBg = helper.getView(R.id.item_ll_layout_bg);
        mTvCoins = helper.getView(R.id.item_tv_coins);
        mTvMoney = helper.getView(R.id.item_tv_money);

        helper.setText(R.id.item_tv_coins, item.getName())
                .setText(R.id.item_tv_money, item.getPrice() + mContext.getResources().getString(R.string.yuan));

        // isStamp 1 picks the _2 image pair and any other value the _1 pair; within a pair, check
        // 1 picks the select image and any other value the normal one.
        if (1 == item.getIsStamp()) {
            mLayoutBg.setBackgroundResource(1 == item.getCheck() ? R.mipmap.np_recharge_select_2 : R.mipmap.np_recharge_normal_2);
        } else {
            mLayoutBg.setBackgroundResource(1 == item.getCheck() ? R.mipmap.np_recharge_select_1 : R.mipmap.np_recharge_normal_1);
        }
    }
}
