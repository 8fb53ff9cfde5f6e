/*
 * Shows a daily-share panel whose rows and buttons appear or hide according to the flags and
 * counters passed to the constructor, and lets the user bind an inviter code. A bind request goes
 * out through HttpUtils, and an errcode of 0 is handed to mHandler, which shows a toast and clears
 * the input. The caller receives two callbacks through onDismissCallbackClickListener:
 * openDialogShare when the circle-share button is tapped, and onDismissCall on every dismiss. So
 * the listener must be set before the user can close the dialog.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.invite.InviteActivity;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.ellatra.aoquwawa.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialog extends Dialog {
    private EditText mEtCode;
    private TextView mTvNum, mTvNumQian, mTvShareCoins, mTvShareCoinsQian;
    private LinearLayout mLlShareCircle;
    private String mContent, mHasInvitor, mInvitorState, mShareCoins;
    /**
     * Each counter pair is shown as current over total. When mAdTime equals mAdAllTime, the
     * circle-share button is also hidden.
     */
    private int mInvitorCnt, mInvitorAllcnt, mAdTime, mAdAllTime;

    private Context mContext;

    public ShareDialog(@NonNull Context context, int themeResId, String content, String hasInvitor, String invitorState, String sharecoins, int invitor_cnt, int invitor_allcnt, int ad_time, int ad_all_time) {
        super(context, themeResId);
        this.mContext = context;
        this.mContent = content;
        this.mHasInvitor = hasInvitor;
        this.mInvitorState = invitorState;
        mShareCoins = sharecoins;
        this.mInvitorCnt = invitor_cnt;
        this.mInvitorAllcnt = invitor_allcnt;
        this.mAdTime = ad_time;
        this.mAdAllTime = ad_all_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        mEtCode = findViewById(R.id.dialog_et_code);
        mTvNum = findViewById(R.id.dialog_tv_num);
        mTvNumQian = findViewById(R.id.dialog_tv_nun_qian);
        mTvShareCoins = findViewById(R.id.dialog_tv_sharecoins);
        mTvShareCoinsQian = findViewById(R.id.dialog_tv_sharecoins_qian);
        TextView textView = findViewById(R.id.dialog_tv_content);
        mLlShareCircle = findViewById(R.id.dialog_iv_sharecircle);
        textView.setText(mContent);
        // 判断是否绑定受邀请码
        findViewById(R.id.dialog_ll_code).setVisibility("1".equals(mHasInvitor) ? View.GONE : View.VISIBLE);
        findViewById(R.id.dialog_tv_content).setVisibility("1".equals(mHasInvitor) ? View.VISIBLE : View.GONE);
        // 判断邀请功能是否开启
        findViewById(R.id.dialog_iv_share).setVisibility("1".equals(mInvitorState) ? View.VISIBLE : View.GONE);
        // 分享朋友圈次数已满时隐藏
        if (mAdTime == mAdAllTime) {
            findViewById(R.id.dialog_iv_sharecircle).setVisibility(View.GONE);
        }

        // 关闭
        findViewById(R.id.dialog_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 微信分享
        findViewById(R.id.dialog_iv_sharecircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets openDialogShare first and then onDismissCall from the
                // overridden dismiss, so the caller sees both calls in that order.
                mOnDismissCallbackClickListener.openDialogShare();
                dismiss();
            }
        });
        // 好友分享
        findViewById(R.id.dialog_iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the invite screen leaves this dialog showing. The extra carries the key
                // and value "everyday".
                Intent intent = new Intent(mContext, InviteActivity.class);
                intent.putExtra("everyday", "everyday");
                mContext.startActivity(intent);
            }
        });
        // 绑定
        findViewById(R.id.dialog_iv_bd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bd();
            }
        });
        // 显示邀请和分享次数
        mTvNum.setText("/" + mInvitorAllcnt);
        mTvNumQian.setText(mInvitorCnt + "");
        mTvShareCoins.setText("/" + mAdAllTime);
        mTvShareCoinsQian.setText(mAdTime + "");
    }

    // 取消对话框
    @Override
    public void dismiss() {
        super.dismiss();
        // The listener is called on every dismiss, including the one that follows openDialogShare.
        mOnDismissCallbackClickListener.onDismissCall();
    }

    private onDismissCallbackClickListener mOnDismissCallbackClickListener;

    public interface onDismissCallbackClickListener {
        void onDismissCall();

        void openDialogShare();
    }

    public void setOnDismissCallbackClickListener(onDismissCallbackClickListener mOnDismissCallbackClickListener) {
        this.mOnDismissCallbackClickListener = mOnDismissCallbackClickListener;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.bangdingok));
                    mEtCode.setText("");
                    break;
            }
        }
    };

    // 绑定邀请
    private void Bd() {
        // The account comes from UserSaveDate. The typed code is passed through Uri.encode so that
        // characters such as '&' or spaces stay inside the invitor parameter.
        HttpUtils.doGet(MyApi.PREFIX + "bind_invitor?account=" + UserSaveDate.getSaveDate().getDate("account") + "&invitor=" + Uri.encode(mEtCode.getText().toString()), new Callback() {
            // A network failure shows the network message and leaves the typed code in place.
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show(mContext, "网络不好请稍候在请求一次");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // optInt returns 0 when errcode is absent or not numeric, so such a reply is
                    // handled the same as errcode 0.
                    int code = jsonObject.optInt("errcode");
                    if (code == 0) {
                        // Only errcode 0 reaches the handler. Other codes and unparseable bodies
                        // end here with no toast, and the typed code stays in place.
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
