/*
 * Shows detail images one per row, sizing each ImageView to a fixed width and a height that keeps
 * the item's own aspect ratio, then loads the URL with Common.glide1.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.BabyDetailsBean;

import java.util.List;

/**
 * 娃娃详情适配器
 */

public class BabyDetailsAdapter extends BaseQuickAdapter<BabyDetailsBean.DetailBean, BaseViewHolder> {


    public BabyDetailsAdapter(List<BabyDetailsBean.DetailBean> data) {
        super(R.layout.item_babydeetails, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyDetailsBean.DetailBean item) {
        ImageView imageView=helper.getView(R.id.item_iv_image);
        ViewGroup.LayoutParams para=imageView.getLayoutParams();
        // Both branches give width×height/width. On a 1080 px screen the width is 980; a 300×600
        // item gets 980×2 = 1960, and a 600×300 item gets 980/2 = 490.
        para.width=Common.getScreenWidth(mContext)-100;

        if (item.getHeight()>item.getWidth()){
            para.height= (int) ((Common.getScreenWidth(mContext)-100)*(Double.valueOf(item.getHeight())/Double.valueOf(item.getWidth())));
        }else{
            para.height= (int) ((Common.getScreenWidth(mContext)-100)/(Double.valueOf(item.getWidth())/Double.valueOf(item.getHeight())));
        }
        Common.glide1(imageView,item.getUrl());
    }
}
