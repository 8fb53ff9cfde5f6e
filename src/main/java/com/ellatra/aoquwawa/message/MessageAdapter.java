/*
 * Binds each MessageBean to item_message, showing title and content as they are and passing time
 * through Common.dateFormat; team is left out of the row.
 */
package com.ellatra.aoquwawa.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;

import java.util.List;

/**
 * 消息列表
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageAdapter(List<MessageBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // setText returns the holder, so the three binds chain.
        helper.setText(R.id.item_tv_title, item.getTitle())
                .setText(R.id.item_tv_content, item.getContent())
                .setText(R.id.item_tv_time, Common.dateFormat(item.getTime()));
    }
}
