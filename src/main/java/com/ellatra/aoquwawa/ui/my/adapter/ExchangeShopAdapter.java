/*
 * Binds gift items for the exchange list. Each row's container is sized to a fixed fraction of the
 * screen width and padded, then filled with the item's name, "have/need" counts and image.
 */
package com.ellatra.aoquwawa.ui.my.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.my.bean.ExchangeShopBean;

import java.util.List;

/**
 * 兑换好礼
 */
public class ExchangeShopAdapter extends BaseQuickAdapter<ExchangeShopBean.ListBean,BaseViewHolder> {
    /**
     * The field is reassigned on every bind, so it only ever holds the container of the last bound
     * row.
     */
    private LinearLayout layout;
    public ExchangeShopAdapter(List<ExchangeShopBean.ListBean> data) {
        super(R.layout.item_exchangeshop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeShopBean.ListBean item) {
        layout = helper.getView(R.id.layout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Width is screen width divided by 3.3 and truncated; on a 1080-pixel screen that gives
        // 327, so about three and a third rows fit across.
        params.width = (int) (Common.getScreenWidth(mContext) / 3.3);
        // Left and right padding of 10 pixels separates neighbouring rows; top and bottom stay
        // zero.
        layout.setPadding(10,0,10,0);
        layout.setLayoutParams(params);
        helper.setText(R.id.item_tv_name,item.getName())
                .setText(R.id.item_tv_num,item.getHasCount()+"/")
                .setText(R.id.item_tv_allnum,""+item.getNeed());
        ImageView imageView = helper.getView(R.id.item_iv_image);
        Common.glide(imageView,item.getImg());
    }
}
