package com.ellatra.aoquwawa.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.ui.my.MsgContentActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 我的消息: paged list; a tap opens the message.
 */
public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerview;
    private SwipeRefreshLayout mSrFresh;
    private MessageAdapter mAdapter;
    private int intPage = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageBean bean = (MessageBean) msg.obj;
            if (bean == null || bean.getErrcode() != 0 || bean.getData() == null || bean.getData().isEmpty()) {
                if (intPage == 1) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_layout, null));
                }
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

    @Override
    protected int setActivityLayoutID() {
        return R.layout.include_titlelist;
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.message_title));
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mSrFresh = (SwipeRefreshLayout) findViewById(R.id.sr_fresh);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mAdapter = new MessageAdapter(null);
        mRecyclerview.setAdapter(mAdapter);
        getMsgList();
    }

    @Override
    protected void initEvent() {
        mSrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean.DataBean item = mAdapter.getItem(position);
                Intent intent = new Intent(MessageActivity.this, MsgContentActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("content", item.getContent());
                intent.putExtra("team", item.getTeam());
                intent.putExtra("time", item.getTime());
                startActivity(intent);
            }
        });
    }

    private void getMsgList() {
        HttpUtils.doGet(MyApi.PREFIX + "get_msg_list?account=" + UserSaveDate.getSaveDate().getDate("account") + "&page=" + intPage, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    mHandler.obtainMessage(0, new Gson().fromJson(response.body().string(), MessageBean.class)).sendToTarget();
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        intPage = 1;
        getMsgList();
        mSrFresh.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        intPage++;
        getMsgList();
    }
}
