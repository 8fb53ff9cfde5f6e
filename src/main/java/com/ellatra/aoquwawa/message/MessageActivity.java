/*
 * Message list screen built on BaseListActivity. The four overrides hand it a title resource, the
 * path string get_msg_list, the item class and a MessageAdapter, and initEvent adds tap handling
 * on top.
 */
package com.ellatra.aoquwawa.message;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseListActivity;
import com.ellatra.aoquwawa.ui.my.MsgContentActivity;

/**
 * 我的消息: paged list; a tap opens the message.
 */
public class MessageActivity extends BaseListActivity<MessageBean> {

    @Override
    protected int listTitle() {
        return R.string.message_title;
    }

    @Override
    protected String listPath() {
        return "get_msg_list";
    }

    @Override
    protected Class<MessageBean> itemClass() {
        return MessageBean.class;
    }

    @Override
    protected BaseQuickAdapter<MessageBean, BaseViewHolder> listAdapter() {
        // Starts with null data, which BaseQuickAdapter treats as an empty list until items are
        // added.
        return new MessageAdapter(null);
    }

    @Override
    protected void initEvent() {
        // super runs first so that the base class's own event setup still happens.
        super.initEvent();
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped row from mAdapter by position and forwards all four of its
                // fields, including team, even though the row does not show it.
                MessageBean item = mAdapter.getItem(position);
                Intent intent = new Intent(MessageActivity.this, MsgContentActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("content", item.getContent());
                intent.putExtra("team", item.getTeam());
                intent.putExtra("time", item.getTime());
                startActivity(intent);
            }
        });
    }
}
