/*
 * Binds card-type entries as single text rows in the item_text layout, one name per row.
 */
package com.ellatra.aoquwawa.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.my.bean.CardTypeBean;

import java.util.List;

/**
 * 我的卡包水平
 */
public class MyCardhorAdapter extends BaseQuickAdapter<CardTypeBean,BaseViewHolder> {
    public MyCardhorAdapter(List<CardTypeBean> data) {
        super(R.layout.item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardTypeBean item) {
        // Only the title view is set; the entry's name is the row's whole content.
        helper.setText(R.id.item_title,item.getName());
    }
}
