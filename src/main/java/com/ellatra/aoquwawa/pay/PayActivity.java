/*
 * Lets the user pick a recharge item from a price-sorted grid, pay for it by Alipay, WeChat in-app
 * payment or WeChat QR code, and keeps the shown coin balance current. In onStart the activity
 * asks PayPresenter for items, which come back through the PayView callbacks. The chosen item's id
 * is kept in item_id, and every payment button needs it before asking the presenter for payment
 * data. Alipay data is paid on a worker thread whose result returns through mHandler on the main
 * thread, while WeChat data either opens a QR dialog or is sent to the WeChat app. A browser flow
 * records the order id in payId so onActivityResult can pass it back to the presenter.
 */
package com.ellatra.aoquwawa.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import appUtil.BaseBarLayoutUtil;
import appUtil.BaseBarNavigation;
import appUtil.RecylerViewSupporInit;
import appUtil.UpdateSucessful;

import com.alipay.sdk.app.PayTask;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.bill.recharge.RechargeActivity;
import com.ellatra.aoquwawa.pay.adapter.PayAdapter;
import com.ellatra.aoquwawa.exchange.net_result.Item;
import com.ellatra.aoquwawa.ui.main.dialog.GetPayCodeDialog;
import com.ellatra.aoquwawa.ui.my.alipay.PayResult;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;
import com.ellatra.aoquwawa.user.UpdateUser;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own PayView, click listener and bar navigation handler, so the presenter, the
 * buttons and the toolbar all call back into this one instance.
 */
public class PayActivity extends MvpActivity<PayView, PayPresenter> implements View.OnClickListener, BaseBarNavigation, PayView {


    /**
     * Value of msg.what that the Alipay worker thread posts and mHandler matches; messages with
     * any other what are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private LinearLayout linearLayout;
    private TextView currency;
    private RecyclerView recyclerView;
    private PayAdapter payAdapter;
    /**
     * Sorted list last shown in the grid; change() searches it, so it stays null until showData
     * has run.
     */
    private List<Item> items;
    private ImageView zfb, weixin,wchatcode;
    /**
     * Id of the selected item; null until change() runs, and while it is null each payment button
     * shows a prompt and stops.
     */
    private String item_id;
    /**
     * Order id from the last showWeb call; onActivityResult contacts the presenter only when this
     * is set.
     */
    private String payId;
    private IWXAPI api;
    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler binds
     * to the main looper and handleMessage can show toasts even though payV2 returns on a worker
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivity.this, getResources().getString(R.string.payok), Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivity.this, getResources().getString(R.string.payerror), Toast.LENGTH_SHORT)
                                .show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initView();
        // Registered here and unregistered in onDestroy, so update() receives UpdateSucessful
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    private void initView() {

        // WeChat API handle built from the app id in resources; getwchatPaydata later sends each
        // PayReq through it.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wchatid));
        linearLayout = findViewById(R.id.init_layout);
        currency = findViewById(R.id.currency);
        zfb = findViewById(R.id.dialog_iv_alipay);
        weixin = findViewById(R.id.dialog_iv_wchatpay);
        wchatcode=findViewById(R.id.dialog_iv_wchatcodepay);
        zfb.setOnClickListener(this);
        weixin.setOnClickListener(this);
        wchatcode.setOnClickListener(this);
        BaseBarLayoutUtil baseBarLayoutUtil = new BaseBarLayoutUtil();
        // The back icon leads to navigationToDo, and the subhead gets this activity as click
        // listener so onClick can open the recharge history screen.
        baseBarLayoutUtil.initBar(this,
                R.id.toolbar,
                R.id.title,
                R.id.subhead,
                getResources().getString(R.string.rechangeBi),
                getResources().getString(R.string.rechangeList),
                getResources().getDrawable(R.drawable.icon_white_back_h),
                this);
        baseBarLayoutUtil.getSubheadView().setOnClickListener(this);
        zfb.setOnClickListener(this);
        weixin.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycleView);
        // Two-column vertical grid; the adapter is attached later, in showData.
        RecylerViewSupporInit.getRecylerViewSupporInit()
                .initGridLayoutManager(recyclerView, this, 2, RecyclerView.VERTICAL, true,
                        getResources().getDimensionPixelSize(R.dimen.recyclerViewGirld_pandding),
                        true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored coin count each time the screen comes back to the foreground.
        currency.setText(UserSaveDate.getSaveDate().getDate("coins"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_iv_alipay:
                if (item_id == null) {
                    Toast.makeText(this, getResources().getString(R.string.rechageTishi), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Asks for an Alipay order string for the stored account and chosen item; the
                // answer arrives in getaliPaydata.
                getPresenter().getAlipay1(UserSaveDate.getSaveDate().getDate("account"), item_id);
                break;
            case R.id.dialog_iv_wchatcodepay:
                if (item_id == null) {
                    Toast.makeText(this, getResources().getString(R.string.rechageTishi), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Type 1 asks for QR-code data, and getwchatPaydata receives the same type back
                // and shows the code dialog.
                getPresenter().getWxPayData1(UserSaveDate.getSaveDate().getDate("account"), item_id, 1);
                break;



            case R.id.dialog_iv_wchatpay:
                if (item_id == null) {
                    Toast.makeText(this, getResources().getString(R.string.rechageTishi), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Type 0 asks for in-app payment data, which getwchatPaydata sends on to the
                // WeChat app.
                getPresenter().getWxPayData1(UserSaveDate.getSaveDate().getDate("account"), item_id, 0);
                break;
            case R.id.subhead:
                startActivity(new Intent(PayActivity.this, RechargeActivity.class));
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so the item list is fetched and the grid
        // rebuilt on every return to this screen.
        EventBus.getDefault().post(new UpdateUser());
        getPresenter().getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(UpdateSucessful updateSucessful) {
        currency.setText(UserSaveDate.getSaveDate().getDate("coins"));
    }

    @NonNull
    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter();
    }

    @Override
    public void navigationToDo() {
        finish();
    }

    @Override
    public void showData(List<Item> datas) {
        Log.i("ypz", "...................");
        try {
            // Sorts by price, highest first: for prices "6" and "30", p2 > p1 gives 1, so the 30
            // item goes before the 6 item. Prices are parsed with Double.valueOf, so a non-numeric
            // price throws, the catch below logs it and no adapter is set.
            Collections.sort(datas, new Comparator<Item>() {
                @Override
                public int compare(Item o1, Item o2) {
                    double p1 = Double.valueOf(o1.getPrice());
                    double p2 = Double.valueOf(o2.getPrice());
                    int ret = 0;
                    if (p2 > p1) {
                        ret = 1;
                    } else if (p1 == p2) {
                        ret = 0;
                    } else if (p2 < p1) {
                        ret = -1;
                    }
                    return ret;
                }
            });

            // The adapter is given this activity as its PayView, so a tap on an item can reach
            // change().
            payAdapter = new PayAdapter(datas, this, this);
            this.items = datas;
            recyclerView.setAdapter(payAdapter);
        } catch (Exception e) {
            Log.i("ypz", e.getMessage());
        }
    }

    @Override
    public void change(Item item) {
        // Clears every check first so that only the tapped item stays selected.
        for (Item item1 : items) {
            item1.setCheck(false);
        }
        Log.i("ypz", items.indexOf(item) + "");
        // item must be an element of items, found by equals through indexOf; it is marked checked
        // and its id becomes item_id for the payment buttons.
        items.get(items.indexOf(item)).setCheck(true);
        item_id = items.get(items.indexOf(item)).getItem_id();
        payAdapter.notifyDataSetChanged();
    }

    @Override
    public void showWeb(String url, String orderid) {
        if (url != null) {
            // Stored before leaving the app so that onActivityResult can refer to this order when
            // the user comes back.
            payId = orderid;
            Log.i("ypz", "url:" + url);
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // Opens the payment URL in an external viewer with request code 1;
                // onActivityResult runs when the user returns, however the page was left.
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                Log.i("ypz", e.getMessage());
            }

        } else {
            // A null URL is handled the same way as a failed request.
            showErrorMessage();
        }
    }

    @Override
    public void showErrorMessage() {
        Toast.makeText(this, getResources().getString(R.string.getRechangeError), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPayResult(String message) {

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getaliPaydata(String alipaydata) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
        // goes back through mHandler tagged SDK_PAY_FLAG.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(alipaydata, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void getwchatPaydata(WxPayDataBean wxPayDataBean,int type) {
        // type echoes the value chosen in onClick: 1 shows code_url in a QR-code dialog, and any
        // other value builds a PayReq from the server's signed fields and hands it to the WeChat
        // app.
        if (1 == type){
            GetPayCodeDialog payCodeDialog = new GetPayCodeDialog(this,R.style.dialog_bottom_to_center,wxPayDataBean.getCode_url(),"微信支付");
            payCodeDialog.show();
        }else {
            PayReq req = new PayReq();
            req.appId = wxPayDataBean.getAppid();
            req.partnerId = wxPayDataBean.getPartnerid();
            req.prepayId = wxPayDataBean.getPrepayid();
            req.nonceStr = wxPayDataBean.getNoncestr();
            req.timeStamp = wxPayDataBean.getTimestamp();
            req.packageValue = wxPayDataBean.getPackageX();
            req.sign = wxPayDataBean.getSign();
            Toast.makeText(this,getResources().getString(R.string.payokTishi), Toast.LENGTH_SHORT).show();
            api.sendReq(req);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs after any started activity returns. The grid is redrawn, and if an order id was
        // recorded, the account and that id are passed to the presenter's getPayResult.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("ypz", "payId" + payId);
        if (payAdapter != null) {
            payAdapter.notifyDataSetChanged();
        }
        if (payId != null) {
            getPresenter().getPayResult(UserSaveDate.getSaveDate().getDate("account"), payId);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from keeping a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
