/*
 * Subclasses name the title, the API path, the item class and the adapter. initData builds the
 * adapter and loads page 1, and initEvent attaches refresh and load-more. Each request runs on
 * OkHttp's thread and posts the parsed ResponseBean, or nothing on error, to mHandler, which
 * updates the adapter on the main thread. intPage is the shared state: refresh resets it to 1,
 * load-more increments it before the request, and the handler reads it to choose between replacing
 * and appending.
 */
package com.ellatra.aoquwawa.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A titled list of the account's records, paged from one API path: pull to refresh reloads page 1,
 * load-more asks for the next page, and an empty or failed page ends the list.
 */
public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    protected RecyclerView mRecyclerview;
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private SwipeRefreshLayout mSrFresh;
    /**
     * The page asked for last; the handler reads it when the reply arrives to decide between
     * replacing and appending.
     */
    private int intPage = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ResponseBean<List<T>> bean = (ResponseBean<List<T>>) msg.obj;
            // sendEmptyMessage leaves obj null, so network and parse failures land here together
            // with server errors and empty pages.
            if (bean == null || bean.getCode() != 0 || bean.getData() == null || bean.getData().isEmpty()) {
                // An empty first page clears the list and shows empty_layout; an empty later page
                // keeps what is already shown.
                if (intPage == 1) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_layout, null));
                }
                // Either way, load-more is marked as finished, so no further pages are asked for
                // until a refresh.
                mAdapter.loadMoreEnd();
            } else {
                if (intPage == 1) {
                    mAdapter.setNewData(bean.getData());
                } else {
                    mAdapter.addData(bean.getData());
                }
                mAdapter.loadMoreComplete();
            }
        }
    };

    protected abstract int listTitle();

    protected abstract String listPath();

    protected abstract Class<T> itemClass();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> listAdapter();

    @Override
    protected int setActivityLayoutID() {
        return R.layout.include_titlelist;
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(listTitle()));
        mRecyclerview = findViewById(R.id.recyclerview);
        mSrFresh = findViewById(R.id.sr_fresh);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mAdapter = listAdapter();
        mRecyclerview.setAdapter(mAdapter);
        getList();
    }

    @Override
    protected void initEvent() {
        mSrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
    }

    private void getList() {
        HttpUtils.doGet(MyApi.PREFIX + listPath() + "?account=" + UserSaveDate.getSaveDate().getDate("account") + "&page=" + intPage, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Gson needs the full generic type at runtime, so ResponseBean<List<T>> is
                    // built from itemClass, which erasure would otherwise lose.
                    mHandler.obtainMessage(0, new Gson().fromJson(response.body().string(), TypeToken.getParameterized(ResponseBean.class,
                            TypeToken.getParameterized(List.class, itemClass()).getType()).getType())).sendToTarget();
                } catch (Exception e) {
                    // Unreadable or mismatched JSON is treated as an empty page.
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        intPage = 1;
        getList();
        // The spinner is hidden at once, before the reply; the list updates when the reply
        // arrives.
        mSrFresh.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 1 the first load-more requests page=2.
        intPage++;
        getList();
    }
}
