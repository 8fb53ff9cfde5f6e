/*
 * Binds red-package records into rows showing their mark, total and remaining coins and counts,
 * and routes taps on the send icon to the adapter's child-click listener, which receives the row
 * position.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.RedpackageBean;

import java.util.List;

public class SelectRedPackageAdapter extends BaseQuickAdapter<RedpackageBean, BaseViewHolder> {


    public SelectRedPackageAdapter(List<RedpackageBean> data) {
        super(R.layout.item_selectredpackage, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RedpackageBean item) {

        // Numbers go through String.valueOf because setText with an int argument would be read as
        // a string resource id.
        helper
                .setText(R.id.item_tv_type, item.getMark())
                .setText(R.id.item_tv_allcoins, String.valueOf(item.getTotal_num()))
                .setText(R.id.item_tv_allnum, String.valueOf(item.getTotal_time()))
                .setText(R.id.item_tv_residuecoins, String.valueOf(item.getRemain_num()))
                .setText(R.id.item_tv_residuenum, String.valueOf(item.getRemain_time()))
                .addOnClickListener(R.id.item_iv_send);

    }


}
