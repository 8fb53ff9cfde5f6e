/*
 * Shows the signed-in user's invite code as six digit images and lets them share an invite link
 * through the share SDK's panel. onCreate reads the saved userid, maps its first six characters to
 * images and wires the share button. It can also open the panel on its own after 500 ms when
 * launched with the everyday extra. openShare builds a web link carrying the userid and the saved
 * invite message, while the two screenshot methods render ly_invite to a bitmap, save it as a PNG
 * and share the image. ShareOkGetCoins reports a share to the server and shows the reply through
 * mHandler.
 */
package com.ellatra.aoquwawa.invite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import appUtil.BaseBarLayoutUtil;
import appUtil.BaseBarNavigation;

import com.jaeger.library.StatusBarUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.ellatra.aoquwawa.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends AppCompatActivity {
    /**
     * The six digit image views bg1 to bg6, in display order; index i shows character i of the
     * userid.
     */
    private List<ImageView> viewList;
    private Button btn_share;
    private TextView mTvMsg;

    //分享回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(InviteActivity.this, platform + "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(InviteActivity.this, platform + "分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        btn_share = findViewById(R.id.btn_share);
        btn_share.setVisibility(View.VISIBLE);
        mTvMsg = findViewById(R.id.tv_msg);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorStatusMain), 0);
        BaseBarLayoutUtil baseBarLayoutUtil = new BaseBarLayoutUtil();
        baseBarLayoutUtil.initBar(this, R.id.toolbar, getResources().getDrawable(R.drawable.icon_white_back_h), new BaseBarNavigation() {
            @Override
            public void navigationToDo() {
                finish();
            }
        });
        viewList = new ArrayList<>();
        viewList.add(findViewById(R.id.bg1));
        viewList.add(findViewById(R.id.bg2));
        viewList.add(findViewById(R.id.bg3));
        viewList.add(findViewById(R.id.bg4));
        viewList.add(findViewById(R.id.bg5));
        viewList.add(findViewById(R.id.bg6));
        // An empty userid means the digits keep their layout images and the share button stays
        // visible but gets no click listener, though the everyday auto-share below still runs.
        String userId = UserSaveDate.getSaveDate().getDate("userid");
        if(!"".equals(userId))
        {
            // Assumes the userid has at least six characters, since substring(i, i + 1) is read
            // for i up to 5. For example userid 203145 sets bg1 to the two image, bg2 to zero and
            // bg3 to three, and so on; a non-digit character leaves that view unchanged.
            for (int i = 0; i < 6; i++){
                if ((userId.substring(i, i + 1)).equals("0"))
                    viewList.get(i).setImageResource(R.mipmap.zero_sz_g);
                if ((userId.substring(i, i + 1)).equals("1"))
                    viewList.get(i).setImageResource(R.mipmap.one_sz_g);
                if ((userId.substring(i, i + 1)).equals("2"))
                    viewList.get(i).setImageResource(R.mipmap.two_sz_g);
                if ((userId.substring(i, i + 1)).equals("3"))
                    viewList.get(i).setImageResource(R.mipmap.three_sz_g);
                if ((userId.substring(i, i + 1)).equals("4"))
                    viewList.get(i).setImageResource(R.mipmap.four_sz_g);
                if ((userId.substring(i, i + 1)).equals("5"))
                    viewList.get(i).setImageResource(R.mipmap.five_sz_g);
                if ((userId.substring(i, i + 1)).equals("6"))
                    viewList.get(i).setImageResource(R.mipmap.six_sz_g);
                if ((userId.substring(i, i + 1)).equals("7"))
                    viewList.get(i).setImageResource(R.mipmap.seven_sz_g);
                if ((userId.substring(i, i + 1)).equals("8"))
                    viewList.get(i).setImageResource(R.mipmap.eight_sz_g);
                if ((userId.substring(i, i + 1)).equals("9"))
                    viewList.get(i).setImageResource(R.mipmap.nine_sz_g);
            }
            btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShare();
                }
            });

        }
        // The saved invite message is shown here and reused as the share description in openShare.
        mTvMsg.setText(UserSaveDate.getSaveDate().getDate("invi_msg"));
        // When the launching intent carries everyday=everyday, posting on mTvMsg delays the panel
        // by 500 ms and runs it on the main thread.
        if ("everyday".equals(getIntent().getStringExtra("everyday"))){
            // 延时自动打开分享面板
            mTvMsg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openShare();
                }
            },500);
        }
    }


    // 微信、QQ分享
    private void openShare(){
         UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        // The link is the apploadUrl string resource with &userid= and the stored userid appended,
        // so opening it carries the invite code; the description repeats the invite message
        // followed by the code.
        UMWeb web = new UMWeb(getString(R.string.apploadUrl)+"&userid="+UserSaveDate.getSaveDate().getDate("userid"));
        web.setTitle(getString(R.string.app_name));//标题
        web.setThumb(image);  //缩略图
        web.setDescription(UserSaveDate.getSaveDate().getDate("invi_msg")+"我的邀请码："+UserSaveDate.getSaveDate().getDate("userid"));//描述
        // The panel offers five targets, and the inline callback does nothing for any outcome, so
        // a failed or cancelled share here shows no message.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .open();
    }

    /**
     * Captures the ly_invite layout through its drawing cache and writes it as full-quality PNG
     * aoqu_share.png in the external storage root. Any exception during the write is swallowed and
     * the share still goes ahead, opening the same five-target panel with the bitmap as an image.
     */
    private void screenshot() {
        View dView = findViewById(R.id.ly_invite);
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        if (bmp != null) {
            try {
                // 获取内置SD卡路径
                String sdCardPath = Environment.getExternalStorageDirectory()
                        .getPath();
                // 图片文件路径
                String filePath = sdCardPath + File.separator + "aoqu_share.png";
                File file = new File(filePath);
                FileOutputStream os = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();
            } catch (Exception e) {
            }
        }
        UMImage imagebmp = new UMImage(this, bmp);

        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .withMedia(imagebmp)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .setCallback(shareListener).open();
    }

    /**
     * Same capture and PNG save as screenshot, but share() sends the image straight to the
     * WEIXIN_CIRCLE target with no panel, and shareListener reports errors and cancels.
     */
    private void everyDayscreenshot() {
        View dView = findViewById(R.id.ly_invite);
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        if (bmp != null) {
            try {
                // 获取内置SD卡路径
                String sdCardPath = Environment.getExternalStorageDirectory()
                        .getPath();
                // 图片文件路径
                String filePath = sdCardPath + File.separator + "aoqu_share.png";
                File file = new File(filePath);
                FileOutputStream os = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();
            } catch (Exception e) {
            }
        }
        UMImage imagebmp = new UMImage(this, bmp);
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(imagebmp)
                .setCallback(shareListener)
                .share();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the results of the target apps' activities forwarded here to finish
        // a share and fire its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reply text from ShareOkGetCoins; it is written on the OkHttp callback thread before message
     * 0 is sent and read by mHandler on the main thread.
     */
    String data = "";
    /**
     * Reports a share to share_callback with the saved account and type=2. A network failure is
     * ignored and a body that is not JSON is only logged; otherwise the data field is shown as a
     * toast, and optString makes it empty if the field is absent.
     */
    private void ShareOkGetCoins() {
        String url = MyApi.PREFIX + "share_callback?account="+ UserSaveDate.getSaveDate().getDate("account")+"&type=2";
        HttpUtils.doGet(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // This runs off the main thread, so the toast has to go through mHandler rather
                // than being shown here.
                final String info = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    data = jsonObject.optString("data");
                    mHandler.sendEmptyMessage(0);
                } catch (JSONException e) {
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
                case 0:
                    ToastUtil.show(InviteActivity.this, data);
                    break;
                default:
                    break;
            }
        }
    };
}
