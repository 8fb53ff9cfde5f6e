/*
 * Shows floating home buttons, each row only setting item_iv_image to the drawable resource id
 * held by its FloatBean.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.FloatBean;

import java.util.List;

/**
 * 首页按钮逻辑
 */

public class HomeFloatAdapter extends BaseQuickAdapter<FloatBean, BaseViewHolder> {
    public HomeFloatAdapter(List<FloatBean> data) {
        super(R.layout.item_float, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FloatBean item) {
        ImageView imageView=helper.getView(R.id.item_iv_image);
        // getImage has to return a drawable resource id, because it is passed to setImageResource.
        imageView.setImageResource(item.getImage());
    }
}
