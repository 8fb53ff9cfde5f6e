/*
 * Hosts the game's web page in a WebView and connects it to native logout, payment, sharing and
 * push features. onCreate calls initView, which builds the start URL from the saved account,
 * string resources and the current time, loads it through initWebView, and then registers the push
 * alias. Page scripts call the four bridge objects. kShareForGame stores its arguments in the
 * share fields, and openShare reads them later on the main thread. The lifecycle callbacks switch
 * the page's sounds on and off, and the back key walks WebView history before falling back to a
 * double-press exit.
 */
package com.ellatra.aoquwawa.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.pay.PayActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.login.LoginActivity;
import com.ellatra.aoquwawa.util.MySeekBar;
import com.ellatra.aoquwawa.util.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class CattleGameWebActivity extends Activity {
    private WebView mWvContent;
    private LinearLayout mLayout;
    private MySeekBar mProgress;
    String baseUrl = "";
    /**
     * Any message sent to this handler, whatever its content, re-runs initWebView with baseUrl
     * plus "&version=newpackage", so settings and bridges are applied again before the reload.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initWebView(baseUrl+"&version=newpackage");
        }
    };
    /**
     * Set by the first back press on the root page and cleared by a Timer 2000 ms later; a second
     * press while it is true finishes the activity.
     */
    private boolean isExit;
    /**
     * These four fields are written by kShareForGame and read by openShare, so they only ever hold
     * the most recent share request.
     */
    private String shareType = "";
    private String shareTitle = "";
    private String shareMessage = "";
    private String shareUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cattlegameweb);
        // Keeps the display awake while this window is visible, so idle gameplay is not cut off by
        // the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
    }

    protected void initView() {
        // Resets this stored preference to the string "false" each time the view is built.
        SPUtils.put("appbarrage_g", "false");
        mWvContent = findViewById(R.id.webview);
        mLayout =  findViewById(R.id.ll_layout);
        mProgress = findViewById(R.id.progress);
        mProgress.setMax(100);

        // The account is appended directly after the webUrl resource with no separator, so that
        // resource has to end where the account value belongs. The cheng parameter carries
        // Common.currentTimeMillis(), which makes each start URL distinct.
        initWebView(getResources().getString(R.string.webUrl)+ UserSaveDate.getSaveDate().getDate("account")+"&native="+getResources().getString(R.string.taghwu)+"&cheng="+Common.currentTimeMillis());
        // Alias registration does not depend on the page, so it runs right after the load is
        // started.
        JushInit();
    }

    /**
     * Each call reconfigures the same WebView, replacing both clients and re-adding the bridges
     * under the same names, and then loads webUrl.
     */
    public void initWebView(String webUrl) {
        WebChromeClient wvcc = new WebChromeClient();
        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        // Starts the page at 25 percent scale; with the wide viewport and overview mode set above,
        // the page can then fit the screen width.
        mWvContent.setInitialScale(25);
        mWvContent.setWebChromeClient(wvcc);
        // Page scripts reach these objects as window.LogOut, window.ChromePay,
        // window.NewPayActivity and window.kShareForGame, and only their @JavascriptInterface
        // methods are callable.
        mWvContent.addJavascriptInterface(new JsLogOut(), "LogOut");
        mWvContent.addJavascriptInterface(new JsChromePay(), "ChromePay");
        mWvContent.addJavascriptInterface(new JsNewPayActivity(), "NewPayActivity");
        mWvContent.addJavascriptInterface(new JskShareForGame(),"kShareForGame");
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("platformapi/startApp")) {
                    startAlipayActivity(url);
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    // The Referer header is sent only on loads started here, not on the first
                    // loadUrl in initWebView.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://www.game-host.example");
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay is hidden 800 ms after any page finishes; later pages repeat this,
                // which has no effect once it is already GONE.
                mLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLayout.setVisibility(View.GONE);
                    }
                }, 800);
            }
        });
        mWvContent.loadUrl(webUrl);
    }



    /**
     * URI_INTENT_SCHEME turns an intent-style URL into an Intent. Clearing the component and
     * selector and adding BROWSABLE restricts the launch to activities that accept browsable
     * intents instead of a named target. Parse or launch failures are only printed, and the page
     * stays where it is because the caller already returned true.
     */
    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both stores of saved user data, then starts LoginActivity in a new, cleared task so
     * no earlier screen stays on the back stack, and finishes this activity.
     */
    public class JsLogOut{
        @JavascriptInterface
        public void LogOut() {
            UserSaveDate.clear(CattleGameWebActivity.this);
            SPUtils.clear(CattleGameWebActivity.this);
            startActivity(new Intent(CattleGameWebActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }

    public class JsChromePay{
        @JavascriptInterface
        public void ChromePay(String payurl) {
            Log.e("h5支付数据", payurl);
        }
    }

    public class JsNewPayActivity{
        @JavascriptInterface
        public void kTopup() {
            startActivity(new Intent(CattleGameWebActivity.this,PayActivity.class));
        }
    }

    public class JskShareForGame{
        @JavascriptInterface
        public void kShareForGame(String type,String title,String message,String loadaddress) {
            Log.e("h5数据",type+"---------"+title+"---"+message);
            shareType = type;
            shareTitle = title;
            shareMessage = message;
            shareUrl = loadaddress;

            // Bridge calls come on the WebView's bridge thread; the share panel opens on the main one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openShare();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        if (mWvContent != null) {
            mWvContent.onResume();
            // The "index:" prefix parses as a JavaScript label, so the script simply calls the
            // page's OnSounds(); the returned value is ignored. The WebView is resumed first so
            // the script can run.
            mWvContent.evaluateJavascript("index:OnSounds()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {}
            });
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mWvContent != null) {
            // Sounds are turned off before mWvContent.onPause() so the script still runs on an
            // active WebView.
            mWvContent.evaluateJavascript("index:OffSounds()",new ValueCallback<String>(){
                @Override
                public void onReceiveValue(String s) {}
            });
            mWvContent.onPause();
        }
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed (returns true); all other keys get default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWvContent.canGoBack()) {
                mWvContent.goBack();
            } else {
                press2Back();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }



    /**
     * Example: a press at 0 s shows the toast, and a press at 1.5 s finishes the activity; a press
     * at 2.5 s would show the toast again, because the Timer has reset isExit by then.
     */
    private void press2Back() {
        if (isExit) {
            finish();
        } else {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }
    }
    private String TAG = "devlog";
    private String logs = "";
    /**
     * Registers the saved userid as the JPush alias. The callback only logs the outcome: code 0 is
     * success, 6002 is a timeout, and any other code is an error.
     */
    public void JushInit(){
        JPushInterface.setAlias(getApplicationContext(),
                UserSaveDate.getSaveDate().getDate("userid"),
                new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {
                        Log.e("devlog1", UserSaveDate.getSaveDate().getDate("userid") + "-----" + responseCode + "--" + alias + "----" + tags + "---" + UserSaveDate.getSaveDate().getDate("account"));
                        switch (responseCode) {
                            case 0:
                                logs = "Set tag and alias success极光推送别名设置成功" + UserSaveDate.getSaveDate().getDate("userid");
                                Log.i(TAG, logs);
                                break;
                            case 6002:
                                logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试" + UserSaveDate.getSaveDate().getDate("userid");
                                Log.i(TAG, logs);
                                break;
                            default:
                                logs = "极光推送设置失败，Failed with errorCode = " + responseCode;
                                Log.e(TAG, logs);
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        if (mWvContent != null) {
            // Nulling the field after destroy makes the null checks in onResume and onPause skip
            // any later use.
            mWvContent.destroy();
            mWvContent = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so share flows that return through another
        // activity can reach the share callbacks.
        UMShareAPI.get(this).onActivityResult( requestCode, resultCode,data);
    }

    /**
     * Builds a web card from shareUrl, shareTitle and shareMessage with the launcher icon as its
     * thumbnail. The panel offers only WEIXIN and WEIXIN_CIRCLE. On a reported result the page's
     * ShareSuccess() is called; start, error and cancel do nothing.
     */
    private void openShare() {
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(shareTitle);                                          // 标题
        umWeb.setThumb(image);                                                // 缩略图
        umWeb.setDescription(shareMessage);                                   // 描述
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        mWvContent.evaluateJavascript("index:ShareSuccess()",new ValueCallback<String>(){
                            @Override
                            public void onReceiveValue(String s) {}
                        });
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

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CattleGameWebActivity.this, "成功了", Toast.LENGTH_LONG).show();
            mWvContent.evaluateJavascript("index:ShareSuccess()",new ValueCallback<String>(){
                @Override
                public void onReceiveValue(String s) {}
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CattleGameWebActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CattleGameWebActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };
}
