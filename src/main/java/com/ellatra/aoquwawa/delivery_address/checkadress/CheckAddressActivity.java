/*
 * Loads the account's addresses with Retrofit, saves them in UserSaveDate and lists them. Tapping
 * one stores it in mAddress and sends set_default_addr through OkHttp; when that call returns,
 * mHandler packs mAddress into the result Intent and finishes. A failure of that request also
 * returns the picked address, so the caller gets the pick whether or not the server accepted it.
 */
package com.ellatra.aoquwawa.delivery_address.checkadress;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.delivery_address.net_result.Address;
import com.ellatra.aoquwawa.delivery_address.net_result.GetAddress;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择收货地址: the picked address becomes the default and goes back with resultCode 1001.
 */
public class CheckAddressActivity extends BaseActivity {

    private RecyclerView mRecyclerview;
    private CheckAddressAdapter mAdapter;
    /**
     * Set on tap and read by mHandler; the handler only runs after a tap, so it is never null
     * there.
     */
    private Address mAddress;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = new Bundle();
            bundle.putSerializable("address", mAddress);
            // The address travels inside a Bundle stored under "Bundle", so the caller must read
            // that bundle first and then "address".
            setResult(1001, new Intent().putExtra("Bundle", bundle));
            finish();
        }
    };

    @Override
    protected int setActivityLayoutID() {
        return R.layout.include_titlelist;
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.address_title));
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // This screen has no pull to refresh, so the shared layout's refresh view is disabled.
        findViewById(R.id.sr_fresh).setEnabled(false);
    }

    @Override
    protected void initData() {
        mAdapter = new CheckAddressAdapter(null);
        mRecyclerview.setAdapter(mAdapter);
        NetClient.getNetClient().getAddressApi().getAddress(UserSaveDate.getSaveDate().getDate("account")).enqueue(new Callback<GetAddress>() {
            @Override
            public void onResponse(Call<GetAddress> call, Response<GetAddress> response) {
                // A non-2xx reply, an empty body or a non-zero errcode all show the empty view and
                // leave the saved list untouched.
                if (response.isSuccessful() && response.body() != null && response.body().getErrcode() == 0) {
                    // The saved list is replaced by the server's list each time this screen loads.
                    UserSaveDate.getSaveDate().setAddresses(response.body().getAddresses());
                    mAdapter.setNewData(response.body().getAddresses());
                } else {
                    mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_layout, null));
                }
            }

            @Override
            public void onFailure(Call<GetAddress> call, Throwable t) {
                mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_layout, null));
            }
        });
    }

    @Override
    protected void initEvent() {
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAddress = mAdapter.getItem(position);
                // The okhttp3 types are fully qualified because the imported Call and Callback are
                // retrofit2's.
                HttpUtils.doGet(MyApi.PREFIX + "set_default_addr?account=" + UserSaveDate.getSaveDate().getDate("account") + "&addr_id=" + mAddress.getAddr_id(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        // On failure the picked address is still returned, but the saved list
                        // keeps the old default.
                        mHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                        // the picked address is the default now: later shipment screens read it from the saved list
                        for (Address address : mAdapter.getData()) address.setState(address == mAddress ? 1 : 0);
                        UserSaveDate.getSaveDate().setAddresses(mAdapter.getData());
                        // Sent after saving, so the caller finds the updated list.
                        mHandler.sendEmptyMessage(0);
                    }
                });
            }
        });
    }
}
