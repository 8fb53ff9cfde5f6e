/*
 * Recharge screen that lists purchasable packages, lets the user pick one, and starts an Alipay or
 * WeChat payment for it. getRechargeData fetches the package list over HTTP and parses it with
 * Gson on the callback thread. It then posts message 0 to mHandler, which hands the list to the
 * adapter. Tapping a row stores its item_id and price, and the pay buttons need that item_id
 * before asking the presenter for order data. The presenter answers through getaliPaydata, which
 * runs the Alipay task on a new thread and posts the result back as SDK_PAY_FLAG, or through
 * getwchatPaydata. The coin balance is redrawn from saved data on resume and on every hidden-state
 * change.
 */
package com.ellatra.aoquwawa.ui.free;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.ellatra.aoquwawa.base.BaseFragmnet;
import com.ellatra.aoquwawa.bill.recharge.RechargeActivity;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.exchange.net_result.Item;
import com.ellatra.aoquwawa.ui.free.adapter.PayAdapter;
import com.ellatra.aoquwawa.ui.free.mvp.contract.PayContract;
import com.ellatra.aoquwawa.ui.free.mvp.presenter.PayPresenter;
import com.ellatra.aoquwawa.ui.main.bean.RechargeBean;
import com.ellatra.aoquwawa.ui.main.dialog.GetPayCodeDialog;
import com.ellatra.aoquwawa.ui.my.alipay.PayResult;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PayFragment extends BaseFragmnet implements View.OnClickListener, PayContract.View {

    private ImageView zfb;
    private ImageView weixin;
    private ImageView wchatcode;
    private TextView currency;
    /**
     * This is the Message.what value for the Alipay result. It is distinct from 0, which mHandler
     * treats as "package list ready".
     */
    private static final int SDK_PAY_FLAG = 1;
    private PayPresenter mPresent;
    private TextView mTvClick;
    /**
     * Created in initView with the app id from resources, and used only by the in-app WeChat
     * branch of getwchatPaydata.
     */
    private IWXAPI api;
    private RecyclerView recyclerView;
    PayAdapter mAdapter;

    @Override
    protected int setFragmentLayoutID() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView(){
        setTitle(getResources().getString(R.string.Recharge));
        mPresent = new PayPresenter(this);

        api = WXAPIFactory.createWXAPI(getActivity(), getString(R.string.wchatid));
        mTvClick = view.findViewById(R.id.tv_click);
        mTvClick.setText(getResources().getString(R.string.rechangeList));
        mTvClick.setVisibility(View.VISIBLE);
        currency=view.findViewById(R.id.currency);
        zfb=view.findViewById(R.id.dialog_iv_alipay);
        weixin=view.findViewById(R.id.dialog_iv_wchatpay);
        wchatcode= view.findViewById(R.id.dialog_iv_wchatcodepay);

        zfb.setOnClickListener(this);
        weixin.setOnClickListener(this);
        wchatcode.setOnClickListener(this);

        zfb.setOnClickListener(this);
        weixin.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recycleView);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new PayAdapter(null);
        recyclerView.setAdapter(mAdapter);
        // The request is sent during initView, and its result reaches the adapter later through
        // mHandler message 0.
        getRechargeData();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's price and item_id are kept in fields, with item_id turned into
                // a string. The pay buttons check that item_id is no longer empty.
                price =  mAdapter.getData().get(position).getPrice();
                item_id = mAdapter.getData().get(position).getItem_id()+"";
                // The check flag is cleared on every entry of mList and then set on the tapped row
                // before redrawing, so a single row shows as selected.
                for (RechargeBean.DataBean bean :mList) {
                    bean.setCheck(0);
                }
                mAdapter.getData().get(position).setCheck(1);
                mAdapter.notifyDataSetChanged();

            }
        });

        mTvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),RechargeActivity.class));
            }
        });
        // getType turns a missing argument into the text "null", so the back button appears only
        // when "1" was passed in.
        if ("1".equals(getType())) {
            view.findViewById(R.id.title_back).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The balance comes from the saved "coins" value. Any exception while reading or
            // setting it is ignored, and the previous text stays.
            currency.setText(UserSaveDate.getSaveDate().getDate("coins"));
        }catch (Exception e){}
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // This runs when the fragment is shown and also when it is hidden, so the balance is
            // refreshed both ways.
            currency.setText(UserSaveDate.getSaveDate().getDate("coins"));
        }catch (Exception e){}
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.dialog_iv_alipay:
            	//支付宝支付
                if (TextUtils.isEmpty(item_id)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.rechageTishi), Toast.LENGTH_SHORT).show();

                } else {
                    mPresent.getAlipay1(UserSaveDate.getSaveDate().getDate("account"), item_id);
                }
                break;
            case R.id.dialog_iv_wchatcodepay:
                if (TextUtils.isEmpty(item_id)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.rechageTishi), Toast.LENGTH_SHORT).show();

                } else {
                    // The code button passes 1 here, and the in-app button below passes 0.
                    // getwchatPaydata shows a code dialog only for type 1.
                    mPresent.getWxPayData1(UserSaveDate.getSaveDate().getDate("account"), item_id ,1);
                }

            	break;
            case R.id.dialog_iv_wchatpay:
            	//微信支付
                if (TextUtils.isEmpty(item_id)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.rechageTishi), Toast.LENGTH_SHORT).show();

                } else{
                    mPresent.getWxPayData1(UserSaveDate.getSaveDate().getDate("account"), item_id, 0);
                }
            	break;
        }

    }

    @Override
    public void showData(List<Item> datas) {

    }

    @Override
    public void change(Item item) {

    }

    @Override
    public void showWeb(String url, String orderid) {

    }

    @Override
    public void showErrorMessage() {

    }

    @Override
    public void showPayResult(String errmsg) {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map returned by payV2 in getaliPaydata.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.payok), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.payerror), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 0:
                    // Message 0 comes from getRechargeData once mList is built.
                    mAdapter.setNewData(mList);
                    break;
                default:
                    break;
            }
        }
    };
    private String price = "";
    private String item_id = "";

    @Override
    public void getaliPaydata(final String alipaydata) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow returns, so it runs on its own thread rather
                // than the thread that owns mHandler.
                PayTask alipay = new PayTask(getActivity());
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
    private int  type = 0;
    @Override
    public void getwchatPaydata(WxPayDataBean wxPayDataBean ,int type) {
        if(1==type){
            // For type 1 the order's code_url is shown in a dialog titled "微信支付" (WeChat Pay), and
            // no in-app request is sent.
            GetPayCodeDialog  payCodeDialog=new GetPayCodeDialog(getActivity(),R.style.dialog_bottom_to_center,wxPayDataBean.getCode_url(),"微信支付");
            payCodeDialog.show();
        }else {
            // Each PayReq field is copied one-to-one from the bean, with getPackageX feeding
            // packageValue. The toast appears before sendReq hands the request to WeChat.
            PayReq request = new PayReq();
            request.appId = wxPayDataBean.getAppid();
            request.partnerId = wxPayDataBean.getPartnerid();
            request.prepayId = wxPayDataBean.getPrepayid();
            request.nonceStr = wxPayDataBean.getNoncestr();
            request.timeStamp = wxPayDataBean.getTimestamp();
            request.packageValue = wxPayDataBean.getPackageX();
            request.sign = wxPayDataBean.getSign();
            Toast.makeText(getActivity(), getResources().getString(R.string.payokTishi), Toast.LENGTH_SHORT).show();
            api.sendReq(request);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * mList is null until the first response. It is filled on the HTTP callback thread and read by
     * mHandler and by the row-tap listener.
     */
    private List<RechargeBean.DataBean> mList;

    private void getRechargeData() {
        // The query is built by joining the saved account with the fixed shopid=2. The response is
        // handled in the callbacks below.
        HttpUtils.doGet(MyApi.PREFIX + "get_shop_data?account=" + UserSaveDate.getSaveDate().getDate("account")+"&shopid=2", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs on the HTTP client's worker thread, so no view is touched here.
                // The UI update waits for message 0.
                final String info = response.body().string();
                Log.e("devtag", info + "-------------------");
                Gson gson = new Gson();
                RechargeBean rechargeBean = gson.fromJson(info, RechargeBean.class);
                mList = rechargeBean.getData();
                // The server's list is reversed before the extra_stamp entries are added, so those
                // entries always come after the regular packages.
                Collections.reverse(mList);
                // When extra_stamp is present, each entry is copied field by field into a new
                // DataBean, unchecked and flagged isStamp 1, then appended to mList.
                if (rechargeBean.getExtra_stamp()!=null){
                    for (int i=0;i<rechargeBean.getExtra_stamp().size();i++){
                        RechargeBean.DataBean dataBean = new RechargeBean.DataBean();
                        dataBean.setCheck(0);
                        dataBean.setItem_id(rechargeBean.getExtra_stamp().get(i).getItem_id());
                        dataBean.setShop_id(rechargeBean.getExtra_stamp().get(i).getShop_id());
                        dataBean.setIcon(rechargeBean.getExtra_stamp().get(i).getIcon());
                        dataBean.setName(rechargeBean.getExtra_stamp().get(i).getName());
                        dataBean.setPrice_type(rechargeBean.getExtra_stamp().get(i).getPrice_type());
                        dataBean.setPrice(rechargeBean.getExtra_stamp().get(i).getPrice());
                        dataBean.setGain_type(rechargeBean.getExtra_stamp().get(i).getGain_type());
                        dataBean.setGain(rechargeBean.getExtra_stamp().get(i).getGain());
                        dataBean.setCnt(rechargeBean.getExtra_stamp().get(i).getCnt());
                        dataBean.setDesc(rechargeBean.getExtra_stamp().get(i).getDesc());
                        dataBean.setIsStamp(1);
                        mList.add(dataBean);
                    }
                }


                mHandler.sendEmptyMessage(0);


            }
        });
    }


    private String getType() {
        // Prefixing "" turns a null argument into the text "null" instead of returning null.
        return "" + getArguments().getString("type");
    }

    /**
     * The type is stored in the arguments Bundle, which is what gives getType a non-null Bundle to
     * read.
     */
    public static PayFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
