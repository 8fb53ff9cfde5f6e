/*
 * Signs the user in by several routes and, once the app's server returns an account, stores it
 * through UserSaveDate and moves on to the next screen. Buttons open phone login, registration,
 * password reset or the WeChat QR screen, request a guest account, or start QQ, WeChat or Weibo
 * authorization through the Umeng SDK. Separately, onCreate starts a WeChat chain: access token,
 * ticket, signature, a QR code shown in mIvWchatCode, then a code-for-token exchange, with
 * mHandler passing each step to the next by message code. Social and QR routes both end in
 * createUser, which reads back the values they stored.
 */
package com.ellatra.aoquwawa.user.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.main.net_result.Create;
import com.ellatra.aoquwawa.main.net_result.UserResult;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.ui.main.CattleGameWebActivity;
import com.ellatra.aoquwawa.ui.main.WchatQrCodeActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.ellatra.aoquwawa.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private Call<UserResult> userCall;
    private Call<Create> createCall;
    /**
     * Progress dialog that umAuthListener shows when platform authorization starts and closes on
     * completion, error or cancel.
     */
    private ProgressDialog dialog;
    /**
     * Platform code stored with a social login and parsed to an int by createUser: onClick sets
     * "0" for WeChat, "1" for QQ and "2" for Weibo; it stays empty until one of those buttons is
     * pressed.
     */
    private String loginType = "";
    /**
     * Target view for the QR code bitmap that getWXCode receives from the WeChat SDK.
     */
    private ImageView mIvWchatCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog = new ProgressDialog(this);
        mIvWchatCode = findViewById(R.id.iv_login_wchatcode);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forgetpwd).setOnClickListener(this);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wchat).setOnClickListener(this);
        findViewById(R.id.iv_login_weibo).setOnClickListener(this);
        findViewById(R.id.btn_youke).setOnClickListener(this);
        findViewById(R.id.btn_login_wchatcode).setOnClickListener(this);


        // "isUsed" is false only until this block first runs, so the default sound, video and
        // vibration settings and both volumes of 5 are written once and later launches keep
        // whatever the user changed.
        if (!UserSaveDate.getSaveDate().getGameSetting("isUsed")) {
            //如果はじめは
            UserSaveDate.getSaveDate().setGameSetting("isUsed", true);
            UserSaveDate.getSaveDate().setGameSetting("isMusicBg", true);
            UserSaveDate.getSaveDate().setGameSetting("isGameBg", true);
            UserSaveDate.getSaveDate().setGameSetting("isGameVideo", true);
            UserSaveDate.getSaveDate().setGameSetting("isGameVib", false);
            UserSaveDate.getSaveDate().setGameInt("effectVolume", 5);
            UserSaveDate.getSaveDate().setGameInt("musicVolume", 5);
        }
        // Starts the WeChat QR chain on every creation of this screen, whatever button the user
        // later presses.
        getAccessToken();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of the platform's login screen on to the Umeng SDK; without it
        // umAuthListener would not be called after authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forgetpwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.iv_login_qq:
                // loginType has to be set before authorization starts, because umAuthListener
                // stores its current value when the platform answers.
                loginType = "1";
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                starQQ();
                UMShareAPI.get(this).setShareConfig(config);
                break;
            case R.id.iv_login_wchat:
                loginType = "0";
                UMShareConfig config1 = new UMShareConfig();
                config1.isNeedAuthOnGetUserInfo(true);
                startWeixin();
                UMShareAPI.get(this).setShareConfig(config1);
                break;
            case R.id.iv_login_weibo:
                loginType = "2";
                UMShareConfig config2 = new UMShareConfig();
                config2.isNeedAuthOnGetUserInfo(true);
                startWeiBo();
                UMShareAPI.get(this).setShareConfig(config2);
                break;
            case R.id.btn_youke:
                youkelogin();
                break;
            case R.id.btn_login_wchatcode:
                startActivity(new Intent(this, WchatQrCodeActivity.class));
                break;

        }
    }

    private void youkelogin() {
        // Guest login asks the server for a new account and, on a parsable reply, stores it and
        // opens HomeActivity rather than the game screen the other routes open; a reply without
        // "account" only prints the error and leaves the user here.
        HttpUtils.doGet(MyApi.PREFIX + "create_ios_guest?", new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                ToastUtil.show(LoginActivity.this, "登陆失败");
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    UserSaveDate.getSaveDate().setDate("account", jsonObject.getString("account"));
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * One listener serves all three platforms; the stored loginType is what tells createUser which
     * platform answered.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            SocializeUtils.safeCloseDialog(dialog);
            Log.i("colin2", "complete");
            Log.e("colin2", map.get("unionid") + "------" + map.get("openid") + "----" + map.get("iconurl"));


            try {
                // Values are read from the Umeng result map by its key names; a key the platform
                // did not return gives null, which is stored as it is.
                UserSaveDate.getSaveDate().setDate("weixin_uid", map.get("uid"));
                UserSaveDate.getSaveDate().setDate("openid", map.get("openid"));
                UserSaveDate.getSaveDate().setDate("accessToken", map.get("accessToken"));
                UserSaveDate.getSaveDate().setDate("weixin_name", map.get("name"));
                UserSaveDate.getSaveDate().setDate("weixin_gender", map.get("gender"));
                UserSaveDate.getSaveDate().setDate("weixin_icon", map.get("iconurl"));
                UserSaveDate.getSaveDate().setDate("loginType", loginType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // createUser runs even if storing failed part way, since the catch above only prints
            // the error.
            createUser();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(LoginActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };

    void starQQ() {
        try {
            // An exception while starting authorization is caught and dropped, so the user gets no
            // message and the dialog is never shown.
            UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
        } catch (Exception e) {
            e.getMessage();

        }

    }

    void startWeixin() {
        try {
            UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN_FAVORITE, umAuthListener);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    void startWeiBo() {
        try {
            UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
        } catch (Exception e) {
            e.getMessage();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the Umeng SDK keep its authorization state if the activity is recreated while the
        // platform app is in front.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    private void getWXCode() {
        DiffDevOAuthFactory.getDiffDevOAuth();

        // Runs only from mHandler case 101 after shijianchuo and signature are set; the same value
        // is passed as nonce and as timestamp, matching the string that was signed.
        DiffDevOAuthFactory.getDiffDevOAuth().auth(getResources().getString(R.string.wchatid), "snsapi_userinfo", shijianchuo, shijianchuo, signature, new OAuthListener() {
            @Override
            public void onAuthGotQrcode(String s, byte[] bytes) {


                try {
                    // The SDK hands over the QR image either as bytes or as a file path in s; if
                    // neither is usable the view keeps its old image.
                    if (bytes != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        mIvWchatCode.setImageBitmap(bitmap);
                    } else {
                        File file = new File(s);
                        if (file.exists()) {
                            Bitmap bm = BitmapFactory.decodeFile(s);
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
            public void onAuthFinish(OAuthErrCode oAuthErrCode, String s) {

                try {
                    // Any non-null error code sends s on to getLoginAccessToken as the
                    // authorization code; a null code only logs the expired-QR message.
                    if (oAuthErrCode != null) {
                        getLoginAccessToken(s);
                    } else {
                        //二维码已失效
                        Log.e("colin17", "二维码已失效");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取access_token
    private String wxAccessToken = "";//https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=APPID&secret=SECRET

    /**
     * First step of the QR chain: the reply's access_token is kept in wxAccessToken and message
     * 100 moves on to getTicket. A network failure is ignored, which stops the chain with no QR
     * code shown.
     */
    private void getAccessToken() {

        HttpUtils.doGet("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=" + getResources().getString(R.string.wchatid) + "&secret=" + getResources().getString(R.string.wchatsecret), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                String info = response.body().string();
                Log.e("colin17", "-----1");

                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // optString gives an empty string for a missing field instead of throwing, so
                    // the chain goes on even if the reply holds no token.
                    wxAccessToken = jsonObject.optString("access_token");
                    mHandler.sendEmptyMessage(100);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }


    //获取signature
    String shijianchuo = "";
    /**
     * Filled in by mHandler case 101 and read by getWXCode; shijianchuo serves as both nonce and
     * timestamp.
     */
    String signature = "";
    private String wxTicket = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100://获取ticket
                    getTicket();
                    break;
                case 101://生成随机字符串，生成自己的手机微信公共平台的签名
                    //随机字符串
                    shijianchuo = Common.currentTimeMillis();

                    // Keys appear in alphabetical order. With app id A, value T and ticket K the
                    // signed string is "appid=A&noncestr=T&sdk_ticket=K&timestamp=T", and the
                    // result of Common.shaEncrypt becomes the signature passed to getWXCode.
                    String wxsha1 = "appid=" + getResources().getString(R.string.wchatid) + "&noncestr=" + shijianchuo + "&sdk_ticket=" + wxTicket + "&timestamp=" + shijianchuo;
                    signature = Common.shaEncrypt(wxsha1);

                    Log.e("colin17", signature + "---------------7");

                    getWXCode();
                    break;
                case 102://第三方登陆
                    createUser();
                    break;
                case 103:
                    Log.e("colin17", "二维码失效，请重新获取");
                    break;
            }
        }
    };

    private void getTicket() {
        // Second step: uses wxAccessToken from getAccessToken, stores the reply's ticket in
        // wxTicket and sends 101; a network failure stops the chain silently.
        HttpUtils.doGet("https://api.weixin.qq.com/cgi-bin/ticket/getticket?access_token=" + wxAccessToken + "&type=2", new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                String info = response.body().string();
                Log.e("colin17", "-----2");

                try {
                    JSONObject jsonObject = new JSONObject(info);
                    wxTicket = jsonObject.optString("ticket");
                    mHandler.sendEmptyMessage(101);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }


    //微信服务器引用code，获取access_token
    private void getLoginAccessToken(String qrCode) {
        // Exchanges the code from the scanned QR for the user's ids and stores unionid as
        // weixin_uid with loginType "0", so createUser treats the result like a WeChat social
        // login. getString throws on any missing field, which sends 103 instead of 102.
        HttpUtils.doGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + getResources().getString(R.string.wchatid) + "&secret=" + getResources().getString(R.string.wchatsecret) + "&code=" + qrCode + "&grant_type=authorization_code", new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                try {
                    String info = response.body().string();
                    Log.e("colin17", "---------------8");

                    JSONObject jsonObject = new JSONObject(info);
                    UserSaveDate.getSaveDate().setDate("weixin_uid", jsonObject.getString("unionid"));
                    UserSaveDate.getSaveDate().setDate("openid", jsonObject.getString("openid"));
                    UserSaveDate.getSaveDate().setDate("accessToken", jsonObject.getString("access_token"));
                    UserSaveDate.getSaveDate().setDate("loginType", "0");
                    mHandler.sendEmptyMessage(102);//登陆我们的服务器
                } catch (Exception e) {

                    mHandler.sendEmptyMessage(103);
                }
            }
        });

    }

    /**
     * 第三方登陆，创建账号
     */

    public void createUser() {
        Log.i("ypz", "................");
        try {
            // All four values come from storage written by umAuthListener or getLoginAccessToken.
            // If loginType is empty or not a number, parseInt throws, the exception is caught and
            // no request is sent.
            createCall = NetClient.getNetClient().getMainNet().call2(UserSaveDate.getSaveDate().getDate("weixin_uid"), UserSaveDate.getSaveDate().getDate("openid"), UserSaveDate.getSaveDate().getDate("accessToken"), Integer.parseInt(UserSaveDate.getSaveDate().getDate("loginType")));
            Log.i("ypz", createCall.request().url().toString());
            createCall.enqueue(createCallback);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private retrofit2.Callback<Create> createCallback = new retrofit2.Callback<Create>() {
        @Override
        public void onResponse(Call<Create> call, Response<Create> response) {
            // Only errcode 0 stores the returned account and opens the game screen; other codes,
            // unsuccessful responses and onFailure leave the user on this screen.
            if (response.isSuccessful() && response.body() != null) {

                if (response.body().getErrcode() == 0) {
                    String account = response.body().getAccount();
                    UserSaveDate.getSaveDate().setDate("account", account);
                    startActivity(new Intent(LoginActivity.this, CattleGameWebActivity.class));
                    finish();
                } else if (response.body().getErrcode() == 2) {
                }

            }
        }

        @Override
        public void onFailure(Call<Create> call, Throwable t) {
            Log.i("ypz", "createUserOnFailureReson:" + t.getMessage());
        }
    };

    //以微信登陆方式登陆我们自己的服务器，获取userid 和account
    public void getUserDate(String account) {
        Log.i("ypz", "Login................");
        // Logs in with an existing account; userCallback then stores account and userid from the
        // reply's data and opens the game screen.
        userCall = NetClient.getNetClient().getMainNet().login(account);
        userCall.enqueue(userCallback);
        Log.i("ypz", userCall.request().url().toString());
    }

    private retrofit2.Callback<UserResult> userCallback = new retrofit2.Callback<UserResult>() {
        @Override
        public void onResponse(Call<UserResult> call, Response<UserResult> response) {
            // A failed request, an empty body or a non-zero errcode leaves the user on this screen
            // with no message.
            if (response.isSuccessful() && response.body() != null && response.body().getErrcode() == 0) {
                UserResult userResult = response.body();
                UserSaveDate.getSaveDate().setDate("account", userResult.getData().getAccount());
                UserSaveDate.getSaveDate().setDate("userid", userResult.getData().getUserid());
                startActivity(new Intent(LoginActivity.this, CattleGameWebActivity.class));
                finish();
            }
        }

        @Override
        public void onFailure(Call<UserResult> call, Throwable t) {
        }
    };

}
