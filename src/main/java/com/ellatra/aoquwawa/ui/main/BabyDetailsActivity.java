/*
 * Shows one prize's details: a header with name, price, description and default shipping address,
 * above a list of detail images and an exchange button. When the type extra is "1", the page is in
 * score-exchange mode and also shows the user's score and the address. The presenter loads the
 * details once in initView, and the default address is fetched again on every onResume. Exchanging
 * goes through a confirm dialog and a score_to_gift request. Both raw HTTP callbacks store their
 * results in fields and post a message to mHandler, which updates the views, the toast and the
 * success dialog.
 */
package com.ellatra.aoquwawa.ui.main;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.delivery_address.checkadress.CheckAddressActivity;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.ui.main.adapter.BabyDetailsAdapter;
import com.ellatra.aoquwawa.ui.main.bean.BabyDetailsBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.BabyDetailsContract;
import com.ellatra.aoquwawa.ui.main.mvp.presenter.BabyDetailsPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyDetailsActivity extends BaseActivity implements BabyDetailsContract.View {
    private RecyclerView mRecyclerView;
    private TextView mTvName;
    private TextView mTvPrice;
    private TextView mTvContent;
    private TextView mTvExchange;
    private TextView mTvMyScore;
    private BabyDetailsPresenter mPresenter;
    BabyDetailsAdapter mAdapter;
    private List<BabyDetailsBean.DetailBean> beans = new ArrayList<>();
    private TextView addressName;
    private TextView addressTel;
    private TextView addressAddress;
    private LinearLayout addressLayout;
    /**
     * Text shown in the score label; in exchange mode it starts from the saved score and is
     * replaced by the data value of a successful exchange reply.
     */
    private String myScore = "";
    /**
     * Set by the exchange callbacks just before they post message 0, which shows it as a toast.
     */
    private String errmsg = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent after every parsed exchange reply, whether it succeeded or not, and after a
                // failed request. The score is shown and saved only on success (message 2).
                case 0://兑换结果
                    showToast(errmsg);
                    break;
                case 1://地址
                    // optString gives "" for a missing name, which shows the add-address prompt
                    // instead.
                    addressName.setText("".equals(name) ? "添加默认收货地址" : name);
                    addressTel.setText(tel);
                    addressAddress.setText(addr);
                    break;
                case 2://兑换成功
                    mTvMyScore.setText("我的积分：" + myScore);
                    // Stored under the score key that initView reads, so the next opening of the
                    // page starts from the new value.
                    UserSaveDate.getSaveDate().setDate("score", myScore);
                    // fictitious comes from the loaded details. If the details have not arrived,
                    // it is still 0. A page the user has left shows no dialog.
                    if (isFinishing() || isDestroyed()) break;
                    ExchangeSuccessDialog exchangeSuccessDialog = new ExchangeSuccessDialog(BabyDetailsActivity.this, R.style.dialog, fictitious);
                    exchangeSuccessDialog.show();
                    break;
            }
        }
    };

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_babydetails;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("name"));
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The presenter reports back to this activity as its BabyDetailsContract.View.
        mPresenter = new BabyDetailsPresenter(this);
        // 用户ID、娃娃ID
        mPresenter.getBabyDetails(UserSaveDate.getSaveDate().getDate("account"), getIntent().getStringExtra("goodid"));

        // Starts with no data; onGetBabyDetailsSuccess fills it through setNewData.
        mAdapter = new BabyDetailsAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // Inflated with no parent and added as the adapter's header, so the name, price,
        // description and address scroll above the detail images.
        headview = getLayoutInflater().inflate(R.layout.headview_babydetails, null);
        mTvName = headview.findViewById(R.id.tv_name);
        mTvPrice = headview.findViewById(R.id.tv_price);
        mTvContent = headview.findViewById(R.id.tv_content);
        addressName = headview.findViewById(R.id.headview_tv_name);
        addressTel = headview.findViewById(R.id.headview_tv_tel);
        addressAddress = headview.findViewById(R.id.headview_tv_address);
        addressLayout = headview.findViewById(R.id.headview_ll_address);
        mAdapter.addHeaderView(headview);

        mTvMyScore = findViewById(R.id.tv_myscore);
        mTvExchange = findViewById(R.id.tv_exchange);
        if ("1".equals(getIntent().getStringExtra("type"))) {//兑换毛绒
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            // A missing saved score is shown and stored as "" rather than null.
            mTvMyScore.setText("我的积分：" + (UserSaveDate.getSaveDate().getDate("score") == null ? "" : UserSaveDate.getSaveDate().getDate("score")));
            myScore = UserSaveDate.getSaveDate().getDate("score") == null ? "" : UserSaveDate.getSaveDate().getDate("score");
            addressLayout.setVisibility(View.VISIBLE);
        }
        // Opens the confirm dialog; onGetBabyDetailsSuccess disables the button when saleState is
        // 0.
        mTvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newDialog();
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BabyDetailsActivity.this, CheckAddressActivity.class);
                // Clearing the shown address and addrid before the picker opens means Exchange
                // refuses until getDefaultAddr, run from onResume, fills them again.
                addressAddress.setText("添加默认收货地址");
                addressName.setText("");
                addressTel.setText("");
                addrid = "";
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @SuppressLint("NewApi")
    @Override
    public void onGetBabyDetailsSuccess(BabyDetailsBean babyDetailsBean) {
        mTvName.setText(getResources().getString(R.string.mingcheng) + babyDetailsBean.getName());
        mTvContent.setText(babyDetailsBean.getMsg());
        // Kept for the success dialog that message 2 shows.
        fictitious = babyDetailsBean.getFictitious();
        if (babyDetailsBean.getSaleState() == 0) {
            mTvExchange.setText("已兑完");
            mTvExchange.setEnabled(false);
        }
        if ("1".equals(getIntent().getStringExtra("type"))) {//兑换毛绒
            // Only an empty score extra falls back to the details' score; any other value,
            // including a missing extra, is shown as given. pricescore then feeds the confirm
            // dialog.
            if ("".equals(getIntent().getStringExtra("score"))) {
                mTvPrice.setText(getResources().getString(R.string.jiage) + babyDetailsBean.getScore() + getResources().getString(R.string.Source));
                pricescore = babyDetailsBean.getScore() + "";
            } else {
                mTvPrice.setText(getResources().getString(R.string.jiage) + getIntent().getStringExtra("score") + getResources().getString(R.string.Source));
                pricescore = getIntent().getStringExtra("score");
            }
        } else {
            // E.g. price 10 and ball 3 give the jifei string, 10, the bi string, /3 and the ball
            // string; a ball value of "0" ends with the ci string instead.
            if (!"0".equals(getIntent().getStringExtra("ball"))) {
                mTvPrice.setText(getResources().getString(R.string.jifei) + getIntent().getStringExtra("price") + getResources().getString(R.string.bi) + "/" + getIntent().getStringExtra("ball") + getResources().getString(R.string.ball));
            } else {
                mTvPrice.setText(getResources().getString(R.string.jifei) + getIntent().getStringExtra("price") + getResources().getString(R.string.bi) + getResources().getString(R.string.ci));
            }
        }

        // With no detail images, a single 400×400 entry using the main image is shown, so the list
        // always has at least one entry.
        if (babyDetailsBean.getDetail().size() == 0) {
            BabyDetailsBean.DetailBean bean = new BabyDetailsBean.DetailBean();
            bean.setUrl(babyDetailsBean.getImg());
            bean.setHeight(400);
            bean.setWidth(400);
            beans.add(bean);
            mAdapter.setNewData(beans);
        } else {
            mAdapter.setNewData(babyDetailsBean.getDetail());
        }

        // In exchange mode, baby_ll appears 2000 ms after the details load and slides in with the
        // set_right_to_left animator.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            final LinearLayout layout = findViewById(R.id.baby_ll);
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.setVisibility(View.VISIBLE);
                    Animator animation = AnimatorInflater.loadAnimator(BabyDetailsActivity.this, R.animator.set_right_to_left);
                    animation.setTarget(layout);
                    animation.start();
                }
            }, 2000);
        }
    }

    @Override
    public void onFail() {

    }

    /**
     * name, tel, addr and addrid are written by getDefaultAddr's callback, and pricescore by
     * onGetBabyDetailsSuccess; until then all are null except addrid.
     */
    String name, tel, addr, pricescore;
    /**
     * An empty addrid means no usable default address; Exchange checks it before sending anything.
     */
    String addrid = "";
    View headview;

    /**
     * Copies the current address and price into the dialog once, when it opens. Confirm runs
     * Exchange and then closes the dialog; cancel only closes it.
     */
    private void newDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_exchange_baby);
        dialog.show();

        TextView dialogname = dialog.findViewById(R.id.dialog_tv_name);
        TextView dialogtel = dialog.findViewById(R.id.dialog_tv_tel);
        TextView dialogaddress = dialog.findViewById(R.id.dialog_tv_address);
        TextView dialogscore = dialog.findViewById(R.id.dialog_tv_score);
        dialogname.setText(name);
        dialogtel.setText(tel);
        dialogaddress.setText(addr);
        dialogscore.setText(pricescore + getResources().getString(R.string.Source));

        dialog.findViewById(R.id.dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Exchange();
                dialog.dismiss();
            }
        });
    }

    private int fictitious = 0;//0为毛绒，1为虚拟

    /**
     * 兑换
     */
    private void Exchange() {
        if ("".equals(addrid)) {
            showToast("请先设置默认地址");
        } else {
            // Reply JSON: errcode 0 means success and "data" carries the new score. errmsg is
            // shown in either case, and a network message when the request fails.
            HttpUtils.doGet(MyApi.PREFIX + "score_to_gift?account=" + UserSaveDate.getSaveDate().getDate("account") + "&gift_id=" + getIntent().getStringExtra("goodid") + "&addrid=" + addrid, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    errmsg = "网络不好请稍候在请求一次";
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An okhttp response body can be read only once, so the text is kept in info.
                    String info = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        errmsg = jsonObject.getString("errmsg");
                        // On success, message 2 (the score and dialog) is queued before 0 (the
                        // toast), so the handler runs them in that order.
                        if (jsonObject.getInt("errcode") == 0) {
                            myScore = jsonObject.getString("data");
                            mHandler.sendEmptyMessage(2);
                        }
                        mHandler.sendEmptyMessage(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the page resumes, so the header and addrid are refreshed after returning
        // from CheckAddressActivity.
        getDefaultAddr();
    }

    /**
     * 获取默认地址
     */
    private void getDefaultAddr() {
        HttpUtils.doGet(MyApi.PREFIX + "get_default_addr?account=" + UserSaveDate.getSaveDate().getDate("account"), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                Log.e("默认地址", info + "--------");
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // If "data" is missing, an exception is thrown, the old fields are kept and no
                    // update is posted. A missing addr_id leaves addrid "", so Exchange refuses.
                    JSONObject data = jsonObject.getJSONObject("data");
                    name = data.optString("name");
                    tel = data.optString("tel");
                    addr = data.optString("addr");
                    addrid = data.optString("addr_id");
                    // Posts message 1 so the header is redrawn on the main thread from the fields
                    // just set.
                    mHandler.sendEmptyMessage(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isSupportSwipeBack() {
        //从游戏页面进入不滑动关闭
        return !"gamewawa".equals(getIntent().getStringExtra("isSwiperBack"));
    }
}
