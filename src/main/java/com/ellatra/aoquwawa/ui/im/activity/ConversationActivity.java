/*
 * Chat screen that shows the conversation layout and takes its title from the launching intent's
 * data URI.
 */
package com.ellatra.aoquwawa.ui.im.activity;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;

/**
 * 会话页面
 */

public class ConversationActivity extends BaseActivity {

    @Override
    protected int setActivityLayoutID() {
        return R.layout.conversation;
    }

    @Override
    protected void initView() {
        // Needs a data URI; its title query parameter becomes the screen title.
        this.setTitle(getIntent().getData().getQueryParameter("title"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
