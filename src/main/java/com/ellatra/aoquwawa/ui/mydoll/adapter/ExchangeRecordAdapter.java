package com.ellatra.aoquwawa.ui.mydoll.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.ui.mydoll.bean.ExchangeRecordBean;

import java.util.List;

/**
 * Exchange record rows; convert sets no views, so each row stays as inflated.
 */
public class ExchangeRecordAdapter extends BaseQuickAdapter<ExchangeRecordBean, BaseViewHolder> {

    public ExchangeRecordAdapter(List<ExchangeRecordBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordBean item) {
    }

}
