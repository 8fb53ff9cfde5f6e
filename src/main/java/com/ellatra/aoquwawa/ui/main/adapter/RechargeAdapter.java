/*
 * Binds recharge packages into tiles, three to a row, labeling each by its shop id and drawing it
 * as white text on blue when its check flag is 1 and black on an outlined background otherwise.
 * Selection is read only from the item's check field, so the caller changes which tile looks
 * selected by updating that field and refreshing the adapter. The four view fields only keep the
 * views of the row bound last.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.RechargeBean;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeBean.DataBean, BaseViewHolder> {


    private TextView mTvCoins;
    private TextView mTvMoney;
    private TextView mTvStatus;

    private RelativeLayout mLayout;

    public RechargeAdapter(List<RechargeBean.DataBean> data) {
        super(R.layout.item_recharge, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean.DataBean item) {

        mTvStatus = helper.getView(R.id.dialog_tv_fc);
        mLayout = helper.getView(R.id.item_ll_layout);
        mTvCoins = helper.getView(R.id.item_tv_coins);
        mTvMoney = helper.getView(R.id.item_tv_money);

        // Only shop ids 7, 8 and 9 get a label; for any other id the text is not set here, so a
        // reused row keeps the label it showed before.
        if (7 == item.getShop_id())
            mTvStatus.setText("新手首充礼包");
        else if (8 == item.getShop_id())
            mTvStatus.setText("每日首充礼包");
        else if (9 == item.getShop_id())
            mTvStatus.setText("单次充值");


        ViewGroup.LayoutParams linearParams = mLayout.getLayoutParams();
        // The 70 px are taken off before the split into three, so on a 1080 px screen each tile is
        // (1080 - 70) / 3 = 336 px.
        linearParams.width = (Common.getScreenWidth(mContext) - 70) / 3;
        mLayout.setLayoutParams(linearParams);


        helper
                .setText(R.id.item_tv_coins, item.getName())

                .setTextColor(R.id.item_tv_coins, 1 == item.getCheck() ? mContext.getResources().getColor(R.color.colorWhite) : mContext.getResources().getColor(R.color.colorBlack))
                .setTextColor(R.id.item_tv_money, 1 == item.getCheck() ? mContext.getResources().getColor(R.color.colorWhite) : mContext.getResources().getColor(R.color.colorBlack))
                .setText(R.id.item_tv_money, item.getPrice() + mContext.getResources().getString(R.string.yuan))
                .setBackgroundRes(R.id.item_ll_layout_bg, 1 == item.getCheck() ? R.drawable.shape_blue_10_bg : R.drawable.shape_black_kbox_ghj);


    }


}
