/*
 * Binds each logistics step to a row: its text goes in item_tv_content, and its time, passed
 * through Common.dateFormat, goes in item_tv_time.
 */
package com.ellatra.aoquwawa.user.Logistics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.user.Logistics.net_result.LogisticsData;

import java.util.List;

/**
 * 物流信息
 */
public class LogisticsAdapter extends BaseQuickAdapter<LogisticsData, BaseViewHolder> {
    /**
     * null data is accepted; LogisticsActivity passes null and fills the rows later with
     * setNewData.
     */
    public LogisticsAdapter(List<LogisticsData> data) {
        super(R.layout.item_logistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsData item) {
        helper.setText(R.id.item_tv_content, item.getContext())
                .setText(R.id.item_tv_time, Common.dateFormat(item.getTime()));
    }
}
