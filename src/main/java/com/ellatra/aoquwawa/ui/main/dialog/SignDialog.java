/*
 * Shows a sign-in grid of daily rewards in three columns and a button that claims today's coins.
 * onCreate sets up an empty adapter and then calls showSignList, which fetches the reward items in
 * a network callback and posts message 0 so the handler hands the list to the adapter. The sign
 * button calls Sign, which sets signCoins from the reply and posts message 1 carrying the errcode.
 * The handler then updates item types on success, shows the toast text, and dismisses the dialog
 * one second later. Each dismiss reports to the listener set through
 * setOnDismissCallbackClickListener.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.ui.main.adapter.SignAdapter;
import com.ellatra.aoquwawa.ui.main.bean.SigninBean;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignDialog extends Dialog {
    private Button mBtnSign;

    private Context mContext;
    /**
     * Every loaded item gets this value as its type. A successful sign-in moves the items to
     * signDayNum + 1, but the field itself is never changed.
     */
    private int signDayNum;
    private String signTitle;
    private SignAdapter signAdapter;
    /**
     * This list is shared between the network callback that fills it and the handler that gives it
     * to the adapter. showSignList appends to it without clearing, so each call adds its items
     * after the earlier ones.
     */
    private List<SigninBean> signinBeanList = new ArrayList<>();
    /**
     * Written in Sign's network callback just before message 1 is sent. The handler reads it for
     * the toast.
     */
    String signCoins = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The same list object goes to the adapter, so later setType calls on its
                    // items show up after notifyDataSetChanged.
                    signAdapter.setNewData(signinBeanList);
                    break;
                case 1:
                    // Every item moves to signDayNum + 1 when the sign-in succeeded (arg1 holds
                    // the errcode).
                    for (int i = 0; msg.arg1 == 0 && i < signinBeanList.size(); i++) {
                        signinBeanList.get(i).setType(signDayNum + 1);
                    }
                    signAdapter.notifyDataSetChanged();
                    // The delayed close runs whether or not the sign-in succeeded. The toast shows
                    // either the reward text or the failure text.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 1000);
                    // For example, errcode 0 with data 20 produces a toast naming 20 coins, and
                    // any non-zero errcode produces the failure text.
                    Toast.makeText(mContext, signCoins, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public SignDialog(@NonNull Context context, int themeResId, String title, int signDayNum) {
        super(context, themeResId);
        this.mContext = context;
        this.signTitle = title;
        this.signDayNum = signDayNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_signin);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        LinearLayout dialog_ll = findViewById(R.id.dialog_ll);
        ViewGroup.LayoutParams params = dialog_ll.getLayoutParams();
        // The screen width is divided before it is multiplied, so the remainder is dropped. For
        // example, 1080 gives 1080 / 5 = 216, then 216 * 4 = 864, and 1082 also gives 864.
        params.width = Common.getScreenWidth(mContext) / 5 * 4;
        dialog_ll.setLayoutParams(params);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        TextView textView = findViewById(R.id.dialog_tv_signtitle);
        // The adapter starts with no data. Rows appear only after message 0 delivers
        // signinBeanList.
        signAdapter = new SignAdapter(null);
        recyclerView.setAdapter(signAdapter);
        textView.setText(signTitle);
        mBtnSign = findViewById(R.id.dialog_btn_sign);
        // 签到
        findViewById(R.id.dialog_btn_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sign();
            }
        });
        // 关闭
        findViewById(R.id.dialog_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // This runs after the adapter exists, so message 0 always finds signAdapter set.
        showSignList();
    }

    // 签到信息
    public void showSignList() {
        HttpUtils.doGet(MyApi.PREFIX + "get_qd_list" + "?account=" + UserSaveDate.getSaveDate().getDate("account"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // If an item lacks id, day or gift_coins, getInt throws. The items added
                    // before it stay in the list, but message 0 is never sent, so the grid does
                    // not show them.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        SigninBean signinBean = new SigninBean();
                        signinBean.setQd_id(jsonObject1.getInt("id"));
                        signinBean.setDay(jsonObject1.getInt("day"));
                        signinBean.setGift_coins(jsonObject1.getInt("gift_coins"));
                        signinBean.setType(signDayNum);
                        signinBeanList.add(signinBean);
                    }
                    handler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 签到
    private void Sign() {
        HttpUtils.doGet(MyApi.PREFIX + "get_qd_coins" + "?account=" + UserSaveDate.getSaveDate().getDate("account"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // getInt throws when errcode is missing. In that case no message is sent and
                    // the dialog stays open without a toast.
                    int code = jsonObject.getInt("errcode");
                    if (code == 0) {
                        signCoins = "签到获得" + jsonObject.getInt("data") + "娃娃币";
                    } else {
                        signCoins = "签到失败";
                    }
                    // The errcode travels in arg1. The handler's loop checks it to decide whether
                    // to update the item types.
                    handler.obtainMessage(1, code, 0).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // 取消对话框

    @Override
    public void dismiss() {
        super.dismiss();
        // dismiss always calls the listener, so it must be set before the close button or the
        // delayed close can run.
        mOnDismissCallbackClickListener.onDismissCall();
    }

    private onDismissCallbackClickListener mOnDismissCallbackClickListener;

    public interface onDismissCallbackClickListener {
        void onDismissCall();
    }

    public void setOnDismissCallbackClickListener(onDismissCallbackClickListener mOnDismissCallbackClickListener) {
        this.mOnDismissCallbackClickListener = mOnDismissCallbackClickListener;
    }
}
