/*
 * Shows the shipping track of one order. initView sets up the list, and initData builds a header
 * with the address and sends the logistics request for the saved account and the orderId extra.
 * The reply fills the header and the list. mTvNum and mTvStatus are found in initData before the
 * request goes out, so the callback can always write into them.
 */
package com.ellatra.aoquwawa.user.Logistics;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.user.Logistics.net_result.BaseResult;
import com.ellatra.aoquwawa.user.UserSaveDate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 物流跟踪: the steps of the order given by the "orderId" extra.
 */
public class LogisticsActivity extends BaseActivity {

    private RecyclerView mRecyclerview;
    private LogisticsAdapter mAdapter;
    private TextView mTvNum, mTvStatus;

    @Override
    protected int setActivityLayoutID() {
        return R.layout.include_titlelist;
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.logistics_title));
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is turned off, so the track loads once per screen.
        findViewById(R.id.sr_fresh).setEnabled(false);
    }

    @Override
    protected void initData() {
        // Starts empty; rows arrive through setNewData once the reply comes.
        mAdapter = new LogisticsAdapter(null);
        View headview = getLayoutInflater().inflate(R.layout.headview_logistics, null);
        ((TextView) headview.findViewById(R.id.address)).setText(getIntent().getCharSequenceExtra("addr"));
        mTvNum = headview.findViewById(R.id.num);
        mTvStatus = headview.findViewById(R.id.status);
        // The header is added before setAdapter, so it shows while the list is still empty.
        mAdapter.addHeaderView(headview);
        mRecyclerview.setAdapter(mAdapter);
        NetClient.getNetClient().logisticsApi().getLogistics(UserSaveDate.getSaveDate().getDate("account"), getIntent().getStringExtra("orderId")).enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // Retrofit calls back on the main thread, so views are set directly; a non-2xx
                // response has a null body, and the body check catches that before getErrcode.
                if (response.isSuccessful() && response.body() != null && response.body().getErrcode() == 0) {
                    // logistics_num takes two arguments in order: the carrier from getCom and the
                    // number from getNum.
                    mTvNum.setText(String.format(getResources().getString(R.string.logistics_num), response.body().getCom(), response.body().getNum()));
                    mTvStatus.setText(response.body().getState());
                    mAdapter.setNewData(response.body().getData());
                } else {
                    // An errcode other than 0 shows the server's errmsg; with no body, the status
                    // text is cleared.
                    mTvStatus.setText(response.body() == null ? "" : response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // Any transport failure shows the fixed logistics_fail text, and the list stays
                // empty.
                mTvStatus.setText(getResources().getString(R.string.logistics_fail));
            }
        });
    }

    @Override
    protected void initEvent() {
    }
}
