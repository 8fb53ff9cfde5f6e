/*
 * Shows a single message passed in through the intent extras "title", "content", "team" and
 * "time", addressed to the name saved in UserSaveDate. All the work happens in initView; initData
 * and initEvent do nothing.
 */
package com.ellatra.aoquwawa.ui.my;

import android.widget.TextView;

import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;

public class MsgContentActivity extends BaseActivity {

    private TextView mTvName, mTvContent, mTvTime;

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_msg_content;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));

        mTvName = findViewById(R.id.tv_name1);
        mTvContent = findViewById(R.id.tv_content);
        mTvTime = findViewById(R.id.tv_time);

        // The greeting puts the stored "name" value after a fixed prefix.
        mTvName.setText(String.format("亲爱的：%s", UserSaveDate.getSaveDate().getDate("name")));
        mTvContent.setText(getIntent().getStringExtra("content"));
        // Two lines: the "team" extra, then the "time" extra formatted by Common.dateFormat.
        mTvTime.setText(String.format("%s\n%s", getIntent().getStringExtra("team"),
                Common.dateFormat(getIntent().getStringExtra("time"))));

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
