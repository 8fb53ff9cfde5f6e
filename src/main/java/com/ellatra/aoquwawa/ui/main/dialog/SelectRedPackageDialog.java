/*
 * Shows a full-screen dialog that lists the user's red packets below a header with three actions.
 * SelectRedPackagePresenter loads the list in onCreate and again through loadData, and the results
 * arrive in getRedPackList. Tapping an item's child view opens SendRedPackageDialog with that
 * item's share url and remaining count, then closes this dialog. The platform red-packet action
 * calls add_red_packet over HTTP, stores the reply's share url and remaining coins, and posts
 * message 0. mHandler then opens SendRedPackageDialog with those values.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.ui.main.adapter.SelectRedPackageAdapter;
import com.ellatra.aoquwawa.ui.main.bean.RedpackageBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.SelectRedPackageContract;
import com.ellatra.aoquwawa.ui.main.mvp.presenter.SelectRedPackagePresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.ellatra.aoquwawa.util.ToastUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectRedPackageDialog extends Dialog implements View.OnClickListener, SelectRedPackageContract.View {
    private SelectRedPackagePresenter mPresent;
    private SelectRedPackageAdapter mAdapter;
    private Context mContext;
    private RecyclerView mRecyclerview;
    /**
     * Overwritten by each data row of the add_red_packet reply; if the reply has no rows, this
     * starting value is the one passed on.
     */
    private String mShareUrl = "http://redpacket.example/web_wawa_h5/?";
    /**
     * Stays empty if the add_red_packet reply has no data rows.
     */
    private String mRisedueCoins = "";

    public SelectRedPackageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectredpackage);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        // Fills the whole display, unlike the recharge dialog, which only matches the width.
        p.height = d.getHeight();
        getWindow().setAttributes(p);
        mPresent = new SelectRedPackagePresenter(this);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The header holds the three action buttons; their click listeners are attached to the
        // header view after it is added.
        View headview = getLayoutInflater().inflate(R.layout.headview_selectredpackage, null);
        mAdapter = new SelectRedPackageAdapter(null);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.addHeaderView(headview);
        mPresent.getRedPackageData(UserSaveDate.getSaveDate().getDate("account"));
        headview.findViewById(R.id.dialog_tv_platform_redbag).setOnClickListener(this);
        headview.findViewById(R.id.dialog_tv_meput_redbag).setOnClickListener(this);
        headview.findViewById(R.id.dialog_tv_meput_doll).setOnClickListener(this);
        findViewById(R.id.dialog_iv_close).setOnClickListener(this);
        // Passes the item's remain_num through String.valueOf as the coins text for the next
        // dialog.
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SendRedPackageDialog mSendRedPackageDialog = new SendRedPackageDialog(mContext, R.style.dialog_bottom_to_center, mAdapter.getData().get(position).getShare_url(), String.valueOf(mAdapter.getData().get(position).getRemain_num()));
                mSendRedPackageDialog.show();
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_tv_platform_redbag:
                sendRedPackage();
                break;
            case R.id.dialog_tv_meput_redbag:
                // This action and the next only show a toast.
                ToastUtil.show(mContext, "暂未开发，敬请期待");
                break;
            case R.id.dialog_tv_meput_doll:
                ToastUtil.show(mContext, "暂未开发，敬请期待");
                break;
            case R.id.dialog_iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void getRedPackList(List<RedpackageBean> list) {
        mAdapter.setNewData(list);
    }

    @Override
    public void onFail() {
    }


    /**
     * 发红包后打开分享红包弹窗
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    SendRedPackageDialog mSendRedPackageDialog = new SendRedPackageDialog(mContext, R.style.dialog_bottom_to_center, mShareUrl, mRisedueCoins);
                    mSendRedPackageDialog.show();
                    dismiss();
                    break;
            }
        }
    };

    /**
     * 发红包
     */
    private void sendRedPackage() {
        // Always sends share_type 1 with the stored account.
        HttpUtils.doGet(MyApi.PREFIX + "add_red_packet" + "?account=" + UserSaveDate.getSaveDate().getDate("account") + "&share_type=" + 1,
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.show(mContext, "网络不好请稍候在请求一次");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String info = response.body().string();
                        Log.e("colinhongbao", info + "*-----");
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONObject(info).getJSONArray("data");
                            // Each row overwrites the two fields, so only the last row counts;
                            // with two rows the second row's url is used. A missing remain_num
                            // gives the text "null".
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                mShareUrl = jsonObject1.optString("share_url");
                                mRisedueCoins = String.valueOf(jsonObject1.opt("remain_num"));
                            }

                            mHandler.sendEmptyMessage(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse error is passed to onFailure and gives the same toast; no
                            // message is posted, so no dialog opens.
                            onFailure(call, new IOException(e));
                        }
                    }
                });
    }


    /**
     * Public way to reload the list, through the same presenter request used in onCreate.
     */
    public void loadData() {
        mPresent.getRedPackageData(UserSaveDate.getSaveDate().getDate("account"));
    }
}
