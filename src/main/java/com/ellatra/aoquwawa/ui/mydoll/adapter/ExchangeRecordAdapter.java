/*
 * Holds ExchangeRecordBean items and inflates item_integral for each one; convert writes nothing
 * into the row, so each row shows what the layout itself defines.
 */
package com.ellatra.aoquwawa.ui.mydoll.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.mydoll.bean.ExchangeRecordBean;

import java.util.List;

public class ExchangeRecordAdapter extends BaseQuickAdapter<ExchangeRecordBean, BaseViewHolder> {

    public ExchangeRecordAdapter(List<ExchangeRecordBean> data) {
        super(R.layout.item_integral, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordBean item) {
    }

}
