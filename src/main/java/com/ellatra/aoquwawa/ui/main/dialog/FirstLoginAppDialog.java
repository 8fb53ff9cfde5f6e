/*
 * Shows a dialog with caller-supplied text. Its confirm button sends a GET request carrying the
 * stored account, and its close button dismisses it. The response body is parsed on the network
 * callback's thread, its data string goes into the shared data field, and message 0 is sent to
 * mHandler, which toasts that string and dismisses the dialog. Every dismissal calls the dismiss
 * listener, so one must be set before the dialog can be closed.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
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

public class FirstLoginAppDialog extends Dialog {
    private Context mContext;
    private String mContent;
    /**
     * Written on the network callback thread and read by mHandler when message 0 arrives;
     * optString gives an empty string when the response has no data key.
     */
    String data = "";

    public FirstLoginAppDialog(@NonNull Context context, int themeResId,  String content) {
        super(context, themeResId);
        mContext = context;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_firstlogin);
        TextView textView = findViewById(R.id.dialog_tv_content);
        textView.setText(mContent);
        findViewById(R.id.dialog_iv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFistloginAppCoins();
            }
        });
        findViewById(R.id.dialog_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void getFistloginAppCoins() {
        HttpUtils.doGet(MyApi.PREFIX +"get_regiser_coins?account="+UserSaveDate.getSaveDate().getDate("account"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show(mContext, "网络不好请稍候在请求一次");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                Log.e("colin17",info+"----");
                JSONObject jsonObject = null;
                // If the body is not valid JSON, the exception is caught and no message is sent,
                // so the dialog stays open and shows no toast.
                try {
                    jsonObject = new JSONObject(info);
                    data = jsonObject.optString("data");
                    mHandler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    ToastUtil.show(mContext,data);
                    dismiss();
                    break;
            }
        }
    };


    @Override
    public void dismiss() {
        super.dismiss();
        mOnDismissCallbackClickListener.onDismissCall();
    }

    public void setOnDismissCallbackClickListener(onDismissCallbackClickListener clickListener) {
        mOnDismissCallbackClickListener = clickListener;
    }
    private onDismissCallbackClickListener mOnDismissCallbackClickListener;

    public interface onDismissCallbackClickListener {
        void onDismissCall();
    }
}
