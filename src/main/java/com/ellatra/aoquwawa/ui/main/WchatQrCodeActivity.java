/*
 * Signs a user in through a WeChat QR code, as a chain of steps driven by mHandler messages, each
 * network callback posting the code of the next step. getAccessToken fetches an app token and
 * posts 100, getTicket trades it for an SDK ticket and posts 101, the handler signs the request,
 * and getWXCode asks the diff-device OAuth SDK for a QR image. After a scan, getLoginAccessToken
 * trades the auth code for user tokens, saves them in UserSaveDate and posts 102 to open
 * HomeActivity. Any failure posts 103, which only shows a toast, so the chain stops there.
 */
package com.ellatra.aoquwawa.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WchatQrCodeActivity extends BaseActivity {
    private ImageView mIvWchatCode;

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_wchatqrcode;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    getTicket();
                    break;
                case 101:
                    // The same current time serves as both nonce and timestamp, and getWXCode must
                    // pass identical values to auth, which is why it is kept in a field.
                    shijianchuo = Common.currentTimeMillis();
                    // Keys are joined in alphabetical order (appid, noncestr, sdk_ticket,
                    // timestamp) and Common.shaEncrypt of this string becomes signature; a
                    // different order or value gives a different signature.
                    String wxsha1 = "appid=" + getResources().getString(R.string.wchatid) + "&noncestr=" + shijianchuo +
                            "&sdk_ticket=" + wxTicket + "&timestamp=" + shijianchuo;
                    signature = Common.shaEncrypt(wxsha1);
                    Log.e("colin17", "---------------7");
                    getWXCode();
                    break;
                case 102:
                    startActivity(new Intent(WchatQrCodeActivity.this, HomeActivity.class));
                    finish();
                    break;
                case 103:
                    Log.e("colin17", "二维码失效，请重新获取");
                    // Nothing retries after 103; getting a new code means opening this screen
                    // again.
                    showToast("二维码失效，请重新获取");
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        mIvWchatCode = findViewById(R.id.iv_login_wchatcode);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the chain; the QR image appears only after both the token and the ticket requests
        // succeed.
        getAccessToken();
    }

    @Override
    protected void onDestroy() {
        // Stops the QR polling and drops its listener, so a later scan opens nothing.
        DiffDevOAuthFactory.getDiffDevOAuth().detach();
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }


    /**
     * Written in the 101 step and read by getWXCode, which sends the same value as nonce and
     * timestamp.
     */
    String shijianchuo = "";
    String signature = "";

    private void getWXCode() {
        DiffDevOAuthFactory.getDiffDevOAuth();
        // auth receives the app id, the "snsapi_userinfo" scope, the nonce, the timestamp and the
        // signature; the listener gets the QR image first and the scan result later.
        DiffDevOAuthFactory.getDiffDevOAuth().auth(getResources().getString(R.string.wchatid), "snsapi_userinfo", shijianchuo, shijianchuo, signature, new OAuthListener() {
            @Override
            public void onAuthGotQrcode(String qrcodeImgPath, byte[] bytes) {
                try {
                    if (bytes != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        mIvWchatCode.setImageBitmap(bitmap);
                    } else {
                        File file = new File(qrcodeImgPath);
                        if (file.exists()) {
                            Bitmap bm = BitmapFactory.decodeFile(qrcodeImgPath);
                            mIvWchatCode.setImageBitmap(bm);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onQrcodeScanned() {

            }

            @Override
            public void onAuthFinish(OAuthErrCode oAuthErrCode, String authCode) {
                try {
                    // Only the success code moves on to the token exchange; every other code posts
                    // 103.
                    if (OAuthErrCode.WechatAuth_Err_OK == oAuthErrCode) {
                        getLoginAccessToken(authCode);
                    } else {

                        Log.e("colin17", "二维码已失效");
                        mHandler.sendEmptyMessage(103);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each value is written by one callback and read by the next step, and the handler messages
     * keep the write ahead of the read.
     */
    private String wxAccessToken = "";
    private String wxTicket = "";

    private void getAccessToken() {
        HttpUtils.doGet("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential" +
                "&appid=" + getResources().getString(R.string.wchatid) +
                "&secret=" + getResources().getString(R.string.wchatsecret), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(103);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                Log.e("colin17", "-----1");
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // optString does not throw on a missing key, so the chain still posts 100 when
                    // the body lacks a token; a body that is not JSON is only printed, and no
                    // message is posted.
                    wxAccessToken = jsonObject.optString("access_token");
                    mHandler.sendEmptyMessage(100);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    private void getTicket() {
        HttpUtils.doGet("https://api.weixin.qq.com/cgi-bin/ticket/getticket?access_token=" + wxAccessToken + "&type=2", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(103);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                Log.e("colin17", "-----2");
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    wxTicket = jsonObject.optString("ticket");
                    mHandler.sendEmptyMessage(101);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    private void getLoginAccessToken(String authCode) {
        HttpUtils.doGet("https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=" + getResources().getString(R.string.wchatid) +
                "&secret=" + getResources().getString(R.string.wchatsecret) +
                "&code=" + authCode + "&grant_type=authorization_code", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(103);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String info = response.body().string();
                    Log.e("colin17", "---------------8");
                    JSONObject jsonObject = new JSONObject(info);
                    // getString throws on a missing unionid, openid or access_token and the catch
                    // posts 103; loginType is written last, so it is set only when all three were
                    // read.
                    UserSaveDate.getSaveDate().setDate("weixin_uid", jsonObject.getString("unionid"));
                    UserSaveDate.getSaveDate().setDate("openid", jsonObject.getString("openid"));
                    UserSaveDate.getSaveDate().setDate("accessToken", jsonObject.getString("access_token"));
                    UserSaveDate.getSaveDate().setDate("loginType", "0");
                    mHandler.sendEmptyMessage(102);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(103);
                }
            }

        });

    }


}
