/*
 * Shows the collection progress for one gift and lets the user exchange it. The gift is chosen by
 * the "gift_id" intent extra, and the header is filled from the "img", "name" and "status" extras
 * that ExchangeShopActivity puts on the intent. The presenter fetches the progress rows and
 * reports back through onGetCollectProgressSuccess or onFail. A tap on the header's status icon
 * asks the presenter to exchange the gift; on success a dialog appears, and its button closes this
 * screen. initEvent uses mAdapter, which is created in initData, and initData uses the presenter
 * and RecyclerView set up in initView.
 */
package com.ellatra.aoquwawa.ui.my;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.ui.my.adapter.CollectproessAdapter;
import com.ellatra.aoquwawa.ui.my.bean.CollectprogressBean;
import com.ellatra.aoquwawa.ui.my.mvp.contract.CollectprgressContract;
import com.ellatra.aoquwawa.ui.my.mvp.presenter.CollectprgressPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.List;

public class CollectprogressActvity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        CollectprgressContract.View, View.OnClickListener {

    @Override
    protected int setActivityLayoutID() {
        // Reuses the exchange shop layout; only its recyclerview and sr_fresh views are looked up
        // here.
        return R.layout.activity_exchangeshop;
    }

    private RecyclerView mRecyclerview;
    private SwipeRefreshLayout mSrFresh;
    private CollectproessAdapter mAdapter;
    private CollectprgressPresenter mPresent;
    /**
     * Header avatar view, assigned in initData from the inflated header layout.
     */
    ImageView headviewAvtor;

    @Override
    protected void initView() {
        setTitle("收集进度");
        mPresent = new CollectprgressPresenter(this);
        mRecyclerview = findViewById(R.id.recyclerview);
        mSrFresh = findViewById(R.id.sr_fresh);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {
        // Starts with no data; rows arrive later through setNewData when the presenter succeeds.
        mAdapter = new CollectproessAdapter(null);

        // The header is inflated without a parent, then attached to the adapter as its header row.
        View headview = getLayoutInflater().inflate(R.layout.headview_collectprogress, null);
        TextView headviewName = headview.findViewById(R.id.headview_tv_name);
        headviewAvtor = headview.findViewById(R.id.headview_iv_image);

        // The header image and name come straight from the launching intent, not from the progress
        // request.
        Common.glide(headviewAvtor, getIntent().getStringExtra("img"));
        headviewName.setText(getIntent().getStringExtra("name"));

        ImageView headviewStatus = headview.findViewById(R.id.headview_iv_get);
        // Only the exact string "true" picks the filled gift icon. For example, with hasCount 5
        // and need 5 the shop sends "true"; with 3 and 5 it sends "false". The click listener is
        // attached in both cases.
        headviewStatus.setImageResource(getIntent().getStringExtra("status").equals("true") ? R.mipmap.ghj_gift_s : R.mipmap.ghj_gift_n);
        headviewStatus.setOnClickListener(this);

        mAdapter.addHeaderView(headview);
        mRecyclerview.setAdapter(mAdapter);
        mSrFresh.setOnRefreshListener(this);
        // First load, using the account stored in UserSaveDate and the gift id from the intent.
        mPresent.getCollectProgress(UserSaveDate.getSaveDate().getDate("account"),
                getIntent().getStringExtra("gift_id"));

    }

    @Override
    protected void initEvent() {
        // Passes the constant 4 to the adapter's load animation; this needs mAdapter to exist
        // already.
        mAdapter.openLoadAnimation(4);
    }

    @Override
    public void onRefresh() {
        // Waits one second, then sends the request again. The spinner is turned off as soon as the
        // request is sent, not when the response comes back.
        mSrFresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresent.getCollectProgress(UserSaveDate.getSaveDate().getDate("account"),
                        getIntent().getStringExtra("gift_id"));
                mSrFresh.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onGetCollectProgressSuccess(List<CollectprogressBean> collectprogressBeanList) {
        // Replaces the whole list; this screen has no paging.
        mAdapter.setNewData(collectprogressBeanList);
    }

    @Override
    public void onFail(String error) {
        // Ends the adapter's load-more footer; the rows already shown stay, and the error text is
        // not shown.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onChangeGiftSuccess(String msg) {
        // The server message is ignored; success always shows the same dialog.
        showSucessGif();
    }

    @Override
    public void onChangeGiftFail(String error) {
        showToast("兑换失败");
    }

    @Override
    public void onClick(View view) {
        // Only the header status icon registers this activity as its click listener.
        switch (view.getId()) {
            case R.id.headview_iv_get:
                //兑换
                mPresent.changeGift(UserSaveDate.getSaveDate().getDate("account"),
                        getIntent().getStringExtra("gift_id"));
                break;
        }
    }

    /**
     * Builds a dialog from the dialog_collectprogress layout, showing the gift image and an
     * animated GIF.
     */
    private void showSucessGif() {
        AlertDialog dialog = new AlertDialog.Builder(this).setView(R.layout.dialog_collectprogress).create();
        // An empty BitmapDrawable replaces the window's default background, so only the layout's
        // own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        // show() is called before the findViewById lookups so the dialog's views are in place when
        // they are read.
        dialog.show();
        ImageView imageView = dialog.findViewById(R.id.dialog_iv_image);
        ImageView sahua = dialog.findViewById(R.id.dialog_iv_sahua);
        Button ok = dialog.findViewById(R.id.dialog_bt_know);
        Common.glide(imageView, getIntent().getStringExtra("img"));
        // Plays the sahua resource as an animated GIF through Glide.
        Glide.with(this).load(R.mipmap.sahua).asGif().into(sahua);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this screen returns to the previous one; when that is
                // ExchangeShopActivity, its onResume reloads from page 1.
                finish();
            }
        });
    }
}
