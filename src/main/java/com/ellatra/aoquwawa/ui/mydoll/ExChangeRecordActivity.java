/*
 * Shows the exchange record screen as a single-column list backed by an ExchangeRecordAdapter that
 * starts with no data. initView sets the title, list and adapter, while initData and initEvent are
 * empty. As a result, this class itself requests no records and reacts to no taps.
 */
package com.ellatra.aoquwawa.ui.mydoll;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.ui.mydoll.adapter.ExchangeRecordAdapter;

public class ExChangeRecordActivity extends BaseActivity {
    private ExchangeRecordAdapter mAdapter;
    private RecyclerView mRecyclerview;
    private SwipeRefreshLayout mSrFresh;

    @Override
    protected int setActivityLayoutID() {
        return R.layout.include_recyclerview;
    }

    @Override
    protected void initView() {
        setTitle("兑换记录");
        this.mRecyclerview = findViewById(R.id.recyclerview);
        this.mSrFresh = findViewById(R.id.sr_fresh);
        // Nothing here reloads the records, so the pull is switched off rather than left spinning.
        this.mSrFresh.setEnabled(false);
        this.mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        this.mAdapter = new ExchangeRecordAdapter(null);
        this.mRecyclerview.setAdapter(this.mAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }
}
