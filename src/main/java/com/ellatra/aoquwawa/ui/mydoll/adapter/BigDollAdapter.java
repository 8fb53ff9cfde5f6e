/*
 * Shows big-doll rewards in a list, one item_bigdolls row per BigdollsBean, with a square picture,
 * the name and the coin price; the caller's list is the adapter data and convert fills each row.
 */
package com.ellatra.aoquwawa.ui.mydoll.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.mydoll.bean.BigdollsBean;

import java.util.List;

public class BigDollAdapter extends BaseQuickAdapter<BigdollsBean,BaseViewHolder> {

    public BigDollAdapter(List<BigdollsBean> data) {
        super(R.layout.item_bigdolls, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BigdollsBean item) {
        ImageView img = helper.getView(R.id.item_iv_image);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Each side is half the screen width minus 20, so a 1080 px screen gives 520 px. The cast
        // above needs the image's parent to be a LinearLayout.
        params.width = Common.getScreenWidth(mContext) / 2 - 20;
        params.height = Common.getScreenWidth(mContext) / 2 - 20;
        img.setLayoutParams(params);

        Common.glide(img,item.getImg());

        helper.setText(R.id.item_tv_name, item.getName())
                .setText(R.id.item_tv_num, item.getChange_coins() + "个");

    }

}
