/*
 * Presents a full-width bottom sheet of share targets and hands the chosen platform to UMeng's
 * ShareAction with a web link, title, launcher icon and invitation text. Results come back through
 * shareListener, which toasts the outcome. A successful WeChat moments share also calls the
 * share_callback endpoint, and the server's data message is shown through mHandler on the thread
 * that created the dialog. The link is the value passed to the constructor or to updataShareUrl,
 * or a default built from the stored user id when that value is empty.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenShareDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * An empty string means no custom link, so openShare falls back to the default download link.
     */
    private String mShareUrl = "";

    public OpenShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }
    public OpenShareDialog(@NonNull Context context, @StyleRes int themeResId,String shareurl) {
        super(context, themeResId);
        this.mContext = context;
        mShareUrl = shareurl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity together with the screen-wide width set below anchors the window across
        // the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_openshare);
        WindowManager windowManager = getWindow().getWindowManager();
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参值
        p.width = d.getWidth(); // 宽度设置为屏幕
        getWindow().setAttributes(p); // 设置生效

        findViewById(R.id.dialog_ll_qq).setOnClickListener(this);
        findViewById(R.id.dialog_ll_wx).setOnClickListener(this);
        findViewById(R.id.dialog_ll_wxc).setOnClickListener(this);
        findViewById(R.id.dialog_ll_qzone).setOnClickListener(this);
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
    }

    /**
     * The context must be an Activity, because ShareAction is built from it by a cast and any
     * other context type throws ClassCastException.
     */
    private void openShare(SHARE_MEDIA type) {
        UMImage image = new UMImage(mContext, R.mipmap.ic_launcher);
        // With mShareUrl empty, the link is the apploadUrl resource followed by "&userid=" and the
        // stored userid, so that resource is expected to already carry a query string. Any
        // non-empty mShareUrl is used unchanged.
        UMWeb web = new UMWeb(
                "".equals(mShareUrl) ? mContext.getResources().getString(R.string.apploadUrl) + "&userid=" + UserSaveDate.getSaveDate().getDate("userid") : mShareUrl
        );
        web.setTitle(mContext.getResources().getString(R.string.app_name));
        web.setThumb(image);
        // Joins the stored invi_msg text, the invite-code label and the user id, which serves as
        // the invite code.
        web.setDescription(UserSaveDate.getSaveDate().getDate("invi_msg") + "我的邀请码" + UserSaveDate.getSaveDate().getDate("userid"));
        new ShareAction((Activity) mContext).setPlatform(type).withMedia(web).setCallback(shareListener).share();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, share_media + "成功了", Toast.LENGTH_LONG).show();
            // Only the moments platform earns the server callback, and the check compares the
            // enum's string form. Every other successful share only shows the toast.
            if ("WEIXIN_CIRCLE".equals(share_media.toString())) {
                ShareOkGetCoins();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mContext, share_media + "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, share_media + "分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_btn_cancel:
                dismiss();
                break;
            case R.id.dialog_ll_qq:
                openShare(SHARE_MEDIA.QQ);
                // dismiss follows the share request at once. shareListener still reports the
                // result after the dialog has closed.
                dismiss();
                break;
            case R.id.dialog_ll_qzone:
                openShare(SHARE_MEDIA.QZONE);
                dismiss();
                break;
            case R.id.dialog_ll_wx:
                openShare(SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.dialog_ll_wxc:
                openShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            default:
                break;
        }
    }

    private void ShareOkGetCoins() {
        // The stored account is sent along with type=2. A failed request is ignored and no message
        // appears.
        HttpUtils.doGet(MyApi.PREFIX + "share_callback?account=" + UserSaveDate.getSaveDate().getDate("account") + "&type=2", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once. If it is not JSON, the exception is printed and
                // no toast appears.
                String info = response.body().string();
                Log.e("devlog17", info + "*---");
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // optString yields an empty string when "data" is absent, so the toast can be
                    // blank.
                    data = jsonObject.optString("data");
                    // The toast is posted to mHandler rather than shown here, because this
                    // callback may run on a network thread and Toast needs a looper thread.
                    mHandler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    String data = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(mContext, data, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passing an empty string restores the default user-id link for the next share.
     */
    public void updataShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }
}
