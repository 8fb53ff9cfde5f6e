/*
 * Full-screen notice dialog that fetches a list of notices for the saved account and the given
 * type from get_show_notice and shows them in a vertical list. The reply is parsed on the OkHttp
 * thread into the bean field. An empty message to handler then puts that data into the adapter. A
 * tapped notice opens its target URL either in an external viewer or in InnerBrowserActivity, and
 * every dismiss notifies the registered callback.
 */
package com.ellatra.aoquwawa.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.inner_browser.InnerBrowserActivity;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.ui.main.adapter.NotsAdapter;
import com.ellatra.aoquwawa.ui.main.bean.NotsBean;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.ellatra.aoquwawa.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 公告dialog
 */
public class NotsDialog extends Dialog {
    private ImageView mIvtitle;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private int type;
    private NotsAdapter mAdapter;
    /**
     * Last parsed reply; written on the network thread and read in handler after the message is
     * sent.
     */
    NotsBean bean;
    private Activity mActivity;

    public NotsDialog(@NonNull Context context, int themeResId, final int type) {
        super(context, themeResId);
        this.mContext = context;
        this.type = type;
        // The context must be an Activity, because any other context makes this cast throw. The
        // activities started from notice taps go through this reference.
        mActivity = (Activity) mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nots);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();   //宽度设置为全屏
        p.height = d.getHeight();   //高度设置为全屏
        getWindow().setAttributes(p);
        mRecyclerView = findViewById(R.id.recyclerview);
        mIvtitle = findViewById(R.id.iv_title);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new NotsAdapter(null);
        mRecyclerView.setAdapter(mAdapter);


        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotsDialog.this.dismiss();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotsDialog.this.dismiss();
            }
        });

        // Type 2 swaps in a different title image; the same type value is also sent with the
        // request.
        if (2 == type) {
            mIvtitle.setBackgroundResource(R.mipmap.jifenguize);
        }
        // Loading starts after the adapter is attached, so the handler always has an adapter to
        // fill.
        getdata();

        //item点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Null and empty URLs both stop here with a toast; only a non-empty URL goes on to
                // one of the two branches below.
                if (mAdapter.getData().get(position).getTargetUrl() == null | "".equals(mAdapter.getData().get(position).getTargetUrl())) {
                    ToastUtil.show(mContext, "url空");
                } else {
                    Log.e("caonimaya", mAdapter.getData().get(position).getTargetUrl() + "--");
                    // Target state 1 hands the URL to the system with ACTION_VIEW. Any other state
                    // opens the in-app browser with an empty title and the state passed as a
                    // string.
                    if (1 == mAdapter.getData().get(position).getTargetState()) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(mAdapter.getData().get(position).getTargetUrl());
                        intent.setData(content_url);
                        mActivity.startActivity(intent);
                    } else{
                        Intent intent = new Intent(mContext, InnerBrowserActivity.class);
                        intent.putExtra("url", mAdapter.getData().get(position).getTargetUrl());
                        intent.putExtra("title", "");
                        intent.putExtra("state", "" + mAdapter.getData().get(position).getTargetState());
                        mActivity.startActivity(intent);
                    }
                }
            }
        });
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A missing or empty list leaves the current items in place instead of clearing them.
            if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
                mAdapter.setNewData(bean.getData());
            }
        }
    };

    //获取数据
    private void getdata() {
        // Asynchronous: the callbacks run later on an OkHttp thread, after onCreate has returned.
        HttpUtils.doGet(MyApi.PREFIX + "get_show_notice?account=" + UserSaveDate.getSaveDate().getDate("account") + "&type=" + type, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show(mContext, "网络不好请稍候在请求一次");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Gson gson = new Gson();
                // Parsed on the network thread. The bean is handed over through the field, and the
                // message triggers the UI update. A reply that is not JSON counts as a failure.
                try {
                    bean = gson.fromJson(json, NotsBean.class);
                } catch (JsonSyntaxException e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Must be set before the dialog is dismissed, because dismiss calls it with no null check.
     */
    private onDismissCallbackClickListener mOnDismissCallbackClickListener;

    @Override
    public void dismiss() {
        // The window is closed first and the callback runs after it. Both close buttons reach it
        // through this method.
        super.dismiss();
        mOnDismissCallbackClickListener.onDismissCall();
    }

    public void setOnDismissCallbackClickListener(onDismissCallbackClickListener clickListener) {
        mOnDismissCallbackClickListener = clickListener;
    }

    public interface onDismissCallbackClickListener {
        void onDismissCall();
    }
}
