/*
 * Lists new-user gifts in a two-column grid, lets the user mark one, and claims it with a GET to
 * getNewUserGift using the saved account and the gift's good_id. NewWelfarePresenter loads the
 * list when the view is built and again on pull-to-refresh, and onSuccess clears every selection
 * flag before showing it. The claim reply arrives on the OkHttp thread, stores the server's errmsg
 * in a field and posts message 100 or 101 to mHandler, which shows that text on the main thread.
 * Message 100 also opens TrophyActivity and closes this screen.
 */
package com.ellatra.aoquwawa.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.trophy.TrophyActivity;
import com.ellatra.aoquwawa.ui.main.adapter.NewWelfareAdapter;
import com.ellatra.aoquwawa.ui.main.bean.NewWelfareBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.NewWelfareContract;
import com.ellatra.aoquwawa.ui.main.mvp.presenter.NewWelfarePresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//新手福利
public class NewWelfareActivity extends BaseActivity implements NewWelfareContract.View, SwipeRefreshLayout.OnRefreshListener {


    private NewWelfarePresenter mPresent;
    private RecyclerView mRecyclerview;
    private SwipeRefreshLayout mSrFresh;
    private NewWelfareAdapter mAdapter;
    /**
     * Written on the network thread and read in mHandler, so the toast shows the text from the
     * latest claim reply or the fixed network-error text.
     */
    private String errmsg = "";
    /**
     * The gift chosen by the last tap. It stays null until an item is tapped, and while it is null
     * the claim button shows a prompt instead of sending a request.
     */
    NewWelfareBean newWelfareBean;

    @Override
    protected int setActivityLayoutID() {
        return R.layout.include_recyclerview;
    }

    @Override
    protected void initView() {
        setTitle("新手福利");
        mPresent = new NewWelfarePresenter(this);
        mSrFresh = findViewById(R.id.sr_fresh);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new NewWelfareAdapter(null);
        mRecyclerview.setAdapter(mAdapter);
        // The first load starts here, after the adapter is attached, so the reply has an adapter
        // to fill.
        mPresent.getNewWelfareData(UserSaveDate.getSaveDate().getDate("account"));
        mSrFresh.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the tapped item stays flagged. The most recently tapped item becomes the one
                // that is claimed.
                for (NewWelfareBean bean : mAdapter.getData()) {
                    bean.setIsSelect(0);
                }
                mAdapter.getData().get(position).setIsSelect(1);
                // A full refresh is used because the previous selection may be on any item.
                mAdapter.notifyDataSetChanged();
                newWelfareBean = mAdapter.getData().get(position);
            }
        });
        findViewById(R.id.btn_getwelfare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newWelfareBean == null) {
                    showToast(getResources().getString(R.string.please_select_you_want_welfare));
                } else {
                    getWelfare(newWelfareBean);
                }
            }
        });
    }

    @Override
    public void onSuccess(List<NewWelfareBean> res) {
        // Every new list starts with nothing shown as selected.
        for (NewWelfareBean bean : res) {
            bean.setIsSelect(0);
        }
        mAdapter.setNewData(res);
    }

    ////領取新手福利
    private void getWelfare(NewWelfareBean newWelfareBean) {
        // The request runs asynchronously: this method returns at once, and the result is handled
        // in the callbacks below.
        HttpUtils.doGet(MyApi.PREFIX + "getNewUserGift?account=" + UserSaveDate.getSaveDate().getDate("account") + "&good_id=" + newWelfareBean.getGood_id(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                errmsg = "网络不好请稍候在请求一次";
                mHandler.sendEmptyMessage(101);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // No UI work is done on this thread; the outcome is passed to mHandler as message
                // 100 or 101 (101 also on a failed request).
                String json = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // errmsg is taken from every parsed reply before the code is checked, so both
                    // outcomes toast the server's message. Only an errcode of 0 counts as success.
                    errmsg = jsonObject.optString("errmsg");
                    if (0 == jsonObject.optInt("errcode")) {
                        mHandler.sendEmptyMessage(100);
                    } else {
                        mHandler.sendEmptyMessage(101);
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON only prints the stack trace; no message is posted,
                    // so nothing is shown to the user.
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    showToast(errmsg);
                    startActivity(new Intent(NewWelfareActivity.this, TrophyActivity.class));
                    finish();
                    break;
                case 101:
                    showToast(errmsg);
                    break;
            }
        }
    };


    //下拉刷新
    @Override
    public void onRefresh() {
        // The reload waits one second, and the spinner is cleared once the request is sent, not
        // when the data returns.
        mSrFresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresent.getNewWelfareData(UserSaveDate.getSaveDate().getDate("account"));
                mSrFresh.setRefreshing(false);
            }
        }, 1000);
    }
}
