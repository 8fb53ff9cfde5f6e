/*
 * Binds daily sign-in rewards, labeling each cell with its day number and coin gift and switching
 * its background once that day has been reached. Day 7 gets a wide cell so it can span most of a
 * row.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.SigninBean;

import java.util.List;

public class SignAdapter extends BaseQuickAdapter<SigninBean, BaseViewHolder> {

    private LinearLayout linearLayout;

    public SignAdapter(List<SigninBean> data) {
        super(R.layout.item_sign, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SigninBean item) {

        linearLayout=helper.getView(R.id.item_ll);
        ViewGroup.LayoutParams linearParams = linearLayout.getLayoutParams();
        if(item.getDay() == 7){
            // On a 1080 px screen regular cells are 270 px and day 7 is 270 * 3 + 30 = 840 px; the
            // division happens first, so any remainder is dropped before multiplying.
            linearParams.width = Common.getScreenWidth(mContext) / 4 * 3 + 30;
        }else{
            linearParams.width = Common.getScreenWidth(mContext) / 4;
        }
        linearLayout.setLayoutParams(linearParams);
        helper
                .setText(R.id.item_tv_title, "第"+item.getDay()+"天")
                .setText(R.id.item_tv_coins, "+" + item.getGift_coins())
                .setBackgroundRes(R.id.item_ll2, item.getType() >= item.getDay() ? R.drawable.shape_sign_bg_2box_ghj : R.drawable.shape_sign_bgbox_ghj);

    }


}
