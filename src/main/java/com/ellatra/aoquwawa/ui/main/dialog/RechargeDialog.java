/*
 * Shows a bottom-anchored recharge dialog. It lists purchasable packages in a horizontal list,
 * lets the user pick one package and a payment method, and starts the payment. Package rows are
 * fetched over HTTP, appended to mList in the background callbacks, and handed to the adapter
 * through mHandler's message 0 on the thread that built the dialog. Tapping a row records its shop
 * id, price and item id. The recharge button then either passes the payment type to an outside
 * listener (shop id 9) or asks RechargePresenter for WeChat or Alipay order data, which comes back
 * through getwchatPaydata or getaliPaydata. Closing or cancelling shows a GameShareDialog.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.ui.main.adapter.RechargeAdapter;
import com.ellatra.aoquwawa.ui.main.bean.RechargeBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.RechargeContract;
import com.ellatra.aoquwawa.ui.main.mvp.presenter.RechargePresenter;
import com.ellatra.aoquwawa.ui.my.alipay.PayResult;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.ellatra.aoquwawa.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RechargeDialog extends Dialog implements View.OnClickListener, RechargeContract.View {
    /**
     * Created in onCreate with this dialog as its view, so the pay-data callbacks below are its
     * replies.
     */
    private RechargePresenter mPresent;
    /**
     * Collects every row, including the locally built shop id 9 row, before message 0 hands it to
     * the adapter.
     */
    private List<RechargeBean.DataBean> mList = new ArrayList<>();

    private TextView mTvCoins;
    private TextView mTvFcName;
    private RechargeAdapter mAdapter;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Price of the tapped row, reused as the label on the pay-code dialog.
     */
    private String price = "";
    /**
     * Empty until a row is tapped; the recharge button refuses to pay while it is still empty.
     */
    private String item_id = "";
    private int shop_id = 0;
    /**
     * Payment method chosen by the three method rows: 0 sends WeChat app pay, 1 shows a pay code,
     * 2 uses Alipay. It starts at 0 before any method row is tapped.
     */
    private int type = 0;
    private int mShopid;
    /**
     * Only used to build the local shop id 9 row; stays null when the three-argument constructor
     * is used.
     */
    private String mMoney;
    private String mCoins;
    private IWXAPI api;
    /**
     * Built on the first close or cancel and reused after that; each later show calls setData on
     * it first.
     */
    GameShareDialog gameShareDialog;

    /**
     * For shop ids whose rows come entirely from the server; leaves mMoney and mCoins null, so it
     * does not suit shop id 9.
     */
    public RechargeDialog(@NonNull Context context, int themeResId, int shopid) {
        super(context, themeResId);
        mContext = context;
        mShopid = shopid;

    }


    /**
     * Also carries the price and coin label that become the first row when shopid is 9.
     */
    public RechargeDialog(@NonNull Context context, int themeResId, int shopid, String money, String coins) {
        super(context, themeResId);
        mContext = context;
        mShopid = shopid;
        mMoney = money;
        mCoins = coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_recharge);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Stretches the window to the full display width; the height stays as the theme gives it.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        // Keyed by the app id string resource and used only when sending a WeChat PayReq in
        // getwchatPaydata.
        api = WXAPIFactory.createWXAPI(mContext, mContext.getString(R.string.wchatid));
        mPresent = new RechargePresenter(this);
        mTvCoins = findViewById(R.id.dialog_tv_yue);
        mTvFcName = findViewById(R.id.dialog_tv_fc);
        // Only shopid 8 gets the first title; every other id, including 9, gets the second.
        mTvFcName.setText(8 == mShopid ? "每日首充礼包" : "新手首充礼包");
        // Prefix text plus the stored coins value, read once here; it is not refreshed after a
        // payment.
        mTvCoins.setText(mContext.getResources().getString(R.string.yue) + UserSaveDate.getSaveDate().getDate("coins"));
        findViewById(R.id.dialog_iv_close).setOnClickListener(this);
        findViewById(R.id.dialog_bt_recharge).setOnClickListener(this);
        findViewById(R.id.dialog_ll_1).setOnClickListener(this);
        findViewById(R.id.dialog_ll_2).setOnClickListener(this);
        findViewById(R.id.dialog_ll_3).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // Starts empty; the rows arrive later through message 0.
        mAdapter = new RechargeAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // Shop id 9 puts a row made from the constructor's money and coins first. Any other id
        // fetches only its own shop's rows.
        if (9 == mShopid) {
            RechargeBean.DataBean dataBean = new RechargeBean.DataBean();
            dataBean.setName(mCoins);
            dataBean.setPrice(mMoney);
            // Marking the row with shop id 9 is what routes its payment to mPayClickLiserner in
            // onClick.
            dataBean.setShop_id(9);
            mList.add(dataBean);
            getAllRechargeData();
        } else {
            getRechargeData();
        }

// 点击选择不同套餐
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped row into the selection fields. The item id is turned into text
                // by concatenation, so 12 becomes "12" and the empty-selection check passes.
                shop_id = mAdapter.getData().get(position).getShop_id();
                price = mAdapter.getData().get(position).getPrice();
                item_id = "" + mAdapter.getData().get(position).getItem_id();
                // Single choice: clears the check flag on the rows in mList, sets it on the tapped
                // row and redraws the list.
                for (RechargeBean.DataBean mBean : mList) {
                    mBean.setCheck(0);
                }
                mAdapter.getData().get(position).setCheck(1);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取单个商品充值数据
     */
    private void getRechargeData() {
        // Requests the rows for one shop, passing the stored account and mShopid as query
        // parameters. The reply is parsed with Gson into RechargeBean. On failure only a toast is
        // shown, so the list stays empty.
        HttpUtils.doGet(MyApi.PREFIX + "get_shop_data" + "?account=" + UserSaveDate.getSaveDate().getDate("account") + "&shopid=" + mShopid,
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.show(mContext, "网络不好请稍候在请求一次");
                    }


                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String info = response.body().string();
                        Log.e("colin17", info + "-------------------");
                        Gson gson = new Gson();
                        RechargeBean rechargeBean = gson.fromJson(info, RechargeBean.class);
                        // Appends, so any row already in mList stays in front. An error reply
                        // carries no data and adds nothing.
                        if (rechargeBean.getData() != null) mList.addAll(rechargeBean.getData());
                        // Posted even when the reply had no data, so the adapter always receives
                        // mList.
                        mHandler.sendEmptyMessage(0);
                    }

                });
    }

    /**
     * 获取所有连充数据
     */
    private void getAllRechargeData() {
        // Used only for shop id 9. Its rows go after the locally built one, which shows even when
        // the request fails.
        HttpUtils.doGet(MyApi.PREFIX + "get_shop_data_extra" + "?account=" + UserSaveDate.getSaveDate().getDate("account"),
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(0);
                    }


                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String info = response.body().string();
                        Log.e("colin17", info + "-------------------");
                        Gson gson = new Gson();
                        RechargeBean rechargeBean = gson.fromJson(info, RechargeBean.class);
                        if (rechargeBean.getData() != null) mList.addAll(rechargeBean.getData());
                        mHandler.sendEmptyMessage(0);
                    }

                });
    }

    @Override
    public void cancel() {
        // Back press or a touch outside dismisses the dialog and leads to the share dialog, the
        // same as the close button does.
        super.cancel();
        if (gameShareDialog == null) {
            gameShareDialog = new GameShareDialog(mContext, R.style.dialog);
        } else gameShareDialog.setData();
        gameShareDialog.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_bt_recharge://充值
                // Blocks payment until a package row has been tapped.
                if ("".equals(item_id)) {
                    ToastUtil.show(mContext, "请选择套餐");
                    break;
                }
                // Shop id 9 payments are handed to the listener from setOnPayClickLiserner. It is
                // called without a null check, so it must be set before the button is tapped. It
                // receives the payment type.
                if (9 == shop_id) {
                    if (type == 0) {
                        mPayClickLiserner.onPayType(type);
                    } else if (1 == type) {
                        mPayClickLiserner.onPayType(type);
                    } else {
                        mPayClickLiserner.onPayType(type);
                    }
                } else {
                    // Types 0 and 1 both request WeChat order data. The type is passed along so
                    // getwchatPaydata can tell a pay code (1) from app pay (0). Type 2 requests an
                    // Alipay order string instead.
                    if (type == 0) {
                        mPresent.getWxPayData1(UserSaveDate.getSaveDate().getDate("account"), item_id, type);
                    } else if (1 == type) {
                        mPresent.getWxPayData1(UserSaveDate.getSaveDate().getDate("account"), item_id, type);

                    } else {
                        mPresent.getAlipay1(UserSaveDate.getSaveDate().getDate("account"), item_id);
                    }
                }

                break;
            case R.id.dialog_iv_close://关闭
                dismiss();
                if (gameShareDialog == null) {
                    gameShareDialog = new GameShareDialog(mContext, R.style.dialog);
                } else gameShareDialog.setData();
                gameShareDialog.show();
                break;
            case R.id.dialog_ll_1://微信
                // Each method row sets type and shows only its own check mark, hiding the other
                // two.
                type = 0;
                findViewById(R.id.dialog_iv_1).setVisibility(View.VISIBLE);
                findViewById(R.id.dialog_iv_2).setVisibility(View.GONE);
                findViewById(R.id.dialog_iv_3).setVisibility(View.GONE);
                break;
            case R.id.dialog_ll_2://支付宝
                type = 2;
                findViewById(R.id.dialog_iv_1).setVisibility(View.GONE);
                findViewById(R.id.dialog_iv_2).setVisibility(View.VISIBLE);
                findViewById(R.id.dialog_iv_3).setVisibility(View.GONE);
                break;
            case R.id.dialog_ll_3://二维码
                type = 1;
                findViewById(R.id.dialog_iv_1).setVisibility(View.GONE);
                findViewById(R.id.dialog_iv_2).setVisibility(View.GONE);
                findViewById(R.id.dialog_iv_3).setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void getaliPaydata(String alipaydata) {

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(alipaydata, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void getwchatPaydata(WxPayDataBean wxPayDataBean, int type) {
        if (1 == type) {
            GetPayCodeDialog payCodeDialog = new GetPayCodeDialog(mContext, R.style.dialog_bottom_to_center, wxPayDataBean.getCode_url(), "￥" + price);
            payCodeDialog.show();
        } else {
            PayReq req = new PayReq();
            req.appId = wxPayDataBean.getAppid();
            req.partnerId = wxPayDataBean.getPartnerid();
            req.prepayId = wxPayDataBean.getPrepayid();
            req.nonceStr = wxPayDataBean.getNoncestr();
            req.timeStamp = wxPayDataBean.getTimestamp();
            req.packageValue = wxPayDataBean.getPackageX();
            req.sign = wxPayDataBean.getSign();
            // The toast appears before the request is sent, whatever the outcome.
            Toast.makeText(mContext, mContext.getResources().getString(R.string.payokTishi), Toast.LENGTH_SHORT).show();
            api.sendReq(req);
        }
    }

    /**
     * Kept apart from 0, which mHandler uses for list refreshes.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.payok), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.payerror), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 0:
                    // The last case, so the missing break has no effect.
                    mAdapter.setNewData(mList);
            }
        }
    };


    /**
     * Receives the payment type when a shop id 9 row is paid for, so the caller can run that
     * payment itself.
     */
    public interface payClickLiserner {
        void onPayType(int payType);
    }

    public payClickLiserner mPayClickLiserner;

    public void setOnPayClickLiserner(payClickLiserner liserner) {
        mPayClickLiserner = liserner;
    }
}
