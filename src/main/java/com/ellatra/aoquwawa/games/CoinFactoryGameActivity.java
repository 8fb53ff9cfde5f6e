/*
 * Runs a live coin-pusher machine room. initView reads the machine and stream details from the
 * launching Intent and chooses how to show video. A first URL containing "http" goes to a WebView;
 * otherwise two native players each get a surface and this activity as external renderer. Game
 * actions go out as PlayGameSubscribe events on EventBus, and server state comes back as EventBus
 * events handled on the main thread. Those handlers set the start label to 上机, 投币 or 占用中, and the
 * back key, logout and message buttons branch on that label text. A presenter supplies coin counts
 * and payment orders, which the view callbacks turn into Alipay or WeChat payments.
 */
package com.ellatra.aoquwawa.games;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import appUtil.GamesResult;
import appUtil.KeyBoardUtils;
import appUtil.PlayGameSubscribe;
import appUtil.SendBarrage;

import com.alipay.sdk.app.PayTask;
import com.daniulive.smartplayer.SmartPlayerJni;
import com.eventhandle.SmartEventCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.videoengine.NTExternalRender;
import com.videoengine.NTRenderer;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.games.mvp.contract.CoinFactoryContract;
import com.ellatra.aoquwawa.games.mvp.presenter.CoinFactoryPresenter;
import com.ellatra.aoquwawa.games.view.LoadView;
import com.ellatra.aoquwawa.games.view.LotteryDialog;
import com.ellatra.aoquwawa.ui.main.BabyDetailsActivity;
import com.ellatra.aoquwawa.ui.main.adapter.DanMakuListAdapter;
import com.ellatra.aoquwawa.ui.main.bean.ChangeMacGiftBean;
import com.ellatra.aoquwawa.ui.main.bean.DanMaKuListBean;
import com.ellatra.aoquwawa.ui.main.bean.MoveDownBean;
import com.ellatra.aoquwawa.ui.main.bean.RepeatingpatternsBean;
import com.ellatra.aoquwawa.ui.main.dialog.GetPayCodeDialog;
import com.ellatra.aoquwawa.ui.main.dialog.OnePayDialog;
import com.ellatra.aoquwawa.ui.my.alipay.PayResult;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.MyWebView;
import com.ellatra.aoquwawa.util.SPUtils;
import com.ellatra.aoquwawa.util.ToastUtil;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quasalio.BuyBallBean;
import quasalio.GetPlayerInfo;
import quasalio.RoomBarrage;
import quasalio.UpdateRoomInfo;

/**
 * 推币机
 */
public class CoinFactoryGameActivity extends BaseActivity implements NTExternalRender, View.OnClickListener, CoinFactoryContract.View, OnePayDialog.payClickLiserner {
    private ImageView mIvPlayPeople, mIvCoinFactoryWiper, mIvLogOut, mIvSendMsg, mIvLoading;//头像
    private TextView mTvPlayPeople, mTvAllConins, mTvPlayPeopleNum, mTvStartStatus,
            mTvOnePrice, mTvCountDown, mTvShowMaku;//名字,上机人数,币数量
    private LinearLayout mLlyoutMsg;
    private EditText mEtMsg;
    private Button mBtnMsg;
    /**
     * Seconds left in the operator countdown; runnable shows it and then decrements it once per
     * second, and it is reloaded from GetPlayerInfo or MoveDownBean events.
     */
    private int CountDownTime;//倒计时
    private String user_id, mac_add, mac_no, name, rdurl, rdurl2, img, price, boll, goldnum, good_id;//用户名字,备注名字,大图url  小图url,头像,商品价格,商品波,商品id
    private int classify, priceValue, mac_id;//音乐传输类别,上机价格,机器id
    private Intent intent;
    private LinearLayout mLlStartGame;//上机按钮,投币按钮
    private RelativeLayout relativelayotu;
    private int state;
    /**
     * One player per surface; each handle returned by SmartPlayerInit must be passed to every
     * later call on that same player.
     */
    private SmartPlayerJni playerJni, playerJni1;
    private long playHandle, playHandle1;
    private MyWebView webViewVideo1;
    private AlertDialog mDialog;
    KeyBoardUtils keyBoardUtils = new KeyBoardUtils();

    private CoinFactoryPresenter mPresent;
    /**
     * Created only on the native-player path; the first goes into video_1 and the second into
     * video_2.
     */
    private SurfaceView sSurfaceView = null, sSurfaceView1 = null;
    /**
     * A single instance is created lazily and then mutated and re-posted for every game action, so
     * each post carries the same object with new type and side values.
     */
    private PlayGameSubscribe playGameSubscribe;
    private IWXAPI api;//微信api
    /**
     * Set once in initView; lifecycle methods check it before touching playerJni, which exists
     * only when this is false.
     */
    private boolean isHttpVideoUrl = false;
    //弹幕
    private RecyclerView mRecyclerView;
    private DanMakuListAdapter makuListAdapter;
    static {
        // Loads the native player library when the class is initialised, before any SmartPlayerJni
        // method can run.
        System.loadLibrary("SmartPlayer");
    }

    /**
     * Shows the current value and then decrements it, reposting itself after 1000 ms. Starting
     * from 3 it shows 3, 2 and 1 on three ticks, and on the fourth tick it clears and hides the
     * view.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (CountDownTime != 0) {
                mTvCountDown.setText(CountDownTime + "");
                CountDownTime--;
                handler.postDelayed(runnable, 1000);
            } else {
                mTvCountDown.setText("");
                mTvCountDown.setVisibility(View.GONE);
                handler.removeCallbacks(runnable);
            }
        }
    };
    /**
     * No-arg Handler bound to the thread that builds the activity, so runnable updates the
     * countdown view on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Default instance until a RepeatingpatternsBean event replaces it; getMode() on it drives the
     * message button, onStop and dispatchTouchEvent.
     */
    private RepeatingpatternsBean repeatingpatternsBean = new RepeatingpatternsBean();

    /**
     * Supplies the layout that BaseActivity inflates before initView looks up the views below.
     */
    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_coinfactorygame;
    }

    /**
     * Reads the Intent, binds views and listeners, then starts the web or native video path. The
     * player setup at the end relies on the surfaces having been added to their containers first.
     */
    @Override
    protected void initView() {
        // The WeChat API object is built with the app id from a string resource and is used later
        // by getwchatPaydata to send pay requests.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wchatid));
        mPresent = new CoinFactoryPresenter(this);
        relativelayotu = findViewById(R.id.relativelayotu);
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativelayotu.getLayoutParams();
        // Sets the video area height to 49 less than Common.getScreenHeight; outRect is only
        // logged and does not affect the layout.
        params.height= Common.getScreenHeight(this) - 49;
        Log.e("caonimaiii",outRect.bottom+"-------"+outRect.top);
        intent = getIntent();
        mac_add = intent.getStringExtra("mac_add");
        mac_id = intent.getIntExtra("mac_id", 0);
        mac_no = intent.getStringExtra("mac_no");
        good_id = intent.getStringExtra("good_id");
        name = intent.getStringExtra("name");
        rdurl = intent.getStringExtra("url1");
        rdurl2 = intent.getStringExtra("url2");

        // The first URL decides the whole video path. Anything containing "http" goes to the web
        // view. Otherwise both URLs go to native players and the web layout is hidden.
        if (rdurl != null && rdurl.contains("http")){
            isHttpVideoUrl = true;
        }else {
            isHttpVideoUrl = false;
            findViewById(R.id.ll_weblayout).setVisibility(View.GONE);
        }

        user_id = intent.getStringExtra("userId");
        img = intent.getStringExtra("img");
        price = intent.getStringExtra("pirce");
        // Defaults to 1 when the extra is missing; the same value feeds the price label, the pay
        // dialog amount and the rules screen.
        priceValue = intent.getIntExtra("priceValue", 1);
        boll = intent.getStringExtra("boll");
        classify = intent.getIntExtra("classify", 0);
        state = intent.getIntExtra("state", 0);

        mIvPlayPeople = findViewById(R.id.iv_coingame_image);
        mIvCoinFactoryWiper = findViewById(R.id.iv_coingame_yushua);
        mIvLogOut = findViewById(R.id.iv_coingame_logout);
        mIvSendMsg = findViewById(R.id.iv_coingame_sendmsg);
        mTvPlayPeople = findViewById(R.id.tv_coingame_name);
        mTvPlayPeopleNum = findViewById(R.id.tv_coingame_num);
        mTvAllConins = findViewById(R.id.tv_coingame_allcoins);
        mTvStartStatus = findViewById(R.id.tv_coingame_start);
        mTvOnePrice = findViewById(R.id.tv_coingame_onecoins);
        mTvCountDown = findViewById(R.id.tv_coingame_countdown);
        mTvShowMaku = findViewById(R.id.tv_coingame_showmaku);
        mLlStartGame = findViewById(R.id.ll_coingame_start);
        mIvLoading = findViewById(R.id.iv_coingame_loading);
        webViewVideo1 = findViewById(R.id.video_webview_1);
        mLlyoutMsg = findViewById(R.id.danv);
        mBtnMsg = findViewById(R.id.s_d);
        mEtMsg = findViewById(R.id.s_dm);
        //弹幕
        mRecyclerView = findViewById(R.id.recyclerview);
        // The adapter starts with null data; showBarrage and getDanmakuList append rows and scroll
        // to the last one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        makuListAdapter = new DanMakuListAdapter(null);
        mRecyclerView.setAdapter(makuListAdapter);

        findViewById(R.id.iv_coingame_logout).setOnClickListener(this);//下机
        findViewById(R.id.iv_coingame_question).setOnClickListener(this);//详情
        findViewById(R.id.iv_coingame_sendmsg).setOnClickListener(this);//发送消息
        findViewById(R.id.iv_coingame_yushua).setOnClickListener(this);//预刷
        findViewById(R.id.ll_coingame_start).setOnClickListener(this);//上机
        mTvShowMaku.setOnClickListener(this);//隐藏弹幕
        mBtnMsg.setOnClickListener(this);//发送弹幕

        // The loading image shows the saved mask_url picture until onPageFinished or a LoadView
        // event with a value other than 0 hides it.
        Common.glideVedioUrl(mIvLoading, UserSaveDate.getSaveDate().getDate("mask_url"));
        mTvOnePrice.setText(String.valueOf(priceValue));
        mTvAllConins.setText(UserSaveDate.getSaveDate().getDate("coins"));
        if (isHttpVideoUrl){
            initWebView(rdurl,webViewVideo1);
        }else {
            // The first surface is forced on top and as a media overlay; the second keeps default
            // z-order. Both are created only while still null.
            if (sSurfaceView == null) {
                sSurfaceView = NTRenderer.CreateRenderer(this, true);
                sSurfaceView.setZOrderOnTop(true);
                sSurfaceView.setZOrderMediaOverlay(true);
            }
            if (sSurfaceView1 == null)
                sSurfaceView1 = NTRenderer.CreateRenderer(this, true);
            RelativeLayout v_room = this.findViewById(R.id.video_1);
            v_room.addView(sSurfaceView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout v_room1 = this.findViewById(R.id.video_2);
            v_room1.addView(sSurfaceView1, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Both native players start here; the first plays rdurl on sSurfaceView and the second
            // plays rdurl2 on sSurfaceView1.
            initPlayer();
            initPlayer1();
        }

        // Keeps the send button label in step with the input: it reads send while text is present
        // and cancel when empty, matching the empty check in the s_d click branch.
        mEtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mBtnMsg.setText(getResources().getString(R.string.send));
                } else {
                    mBtnMsg.setText(getResources().getString(R.string.cancel));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
    }


    /**
     * Several branches read mTvStartStatus text, so behaviour depends on the label that
     * getPlayerInfo last set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_coingame_logout://退出
                // The 投币 label means the local user is the operator, so leaving asks for
                // confirmation through showlogOut; in any other state the screen simply finishes.
                if (mTvStartStatus.getText().toString().equals("投币")) {
                    showlogOut();
                } else {
                    finish();
                }
                break;
            case R.id.iv_coingame_question://游戏规则详情
                Intent intentDetails = new Intent(this, BabyDetailsActivity.class);
                intentDetails.putExtra("goodid", good_id);
                intentDetails.putExtra("price", String.valueOf(priceValue));
                intentDetails.putExtra("ball", String.valueOf(boll));
                intentDetails.putExtra("name", getResources().getString(R.string.gameShows));
                startActivity(intentDetails);
                break;
            case R.id.iv_coingame_sendmsg://投币状态下切换模式，否则发送弹幕
                if (mTvStartStatus.getText().toString().equals("投币")) {
                    Log.e("ceshia按钮",repeatingpatternsBean.getMode()+"----------"+repeatingpatternsBean.getNeng());
                    // Sends type 17 with the opposite of the current mode, "0" when mode is 1 and
                    // "1" otherwise. The local mode only changes when a RepeatingpatternsBean
                    // event comes back.
                    playGame(17,1 == repeatingpatternsBean.getMode() ? "0":"1");
                } else {
                    mLlyoutMsg.setVisibility(View.VISIBLE);
                    keyBoardUtils.openKeybord(mEtMsg, this);
                }
                break;
            case R.id.iv_coingame_yushua://预刷
                // classify is sent both as the side string and as the music type.
                marblesPlayGame(5, String.valueOf(classify),classify);//预刷
                break;
            case R.id.tv_coingame_showmaku://隐藏/显示 弹幕列表
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.GONE);
                    mTvShowMaku.setText("显示");
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTvShowMaku.setText("隐藏");
                }

                break;
            case R.id.ll_coingame_start://（上機/投币）
                // Type 0 is sent when the label reads 上机, and type 15 for any other label. The
                // button is disabled while the label reads 占用中, so in practice 15 goes out only in
                // the 投币 state.
                if ("上机".equals(mTvStartStatus.getText().toString())) {
                    playGame(0, "");
                } else {
                    playGame(15, "");//投币
                }
                break;
            case R.id.wx:
                //支付宝支付
                mPresent.getAlipay1(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(mac_id));
                mDialog.dismiss();
                break;
            case R.id.zfb:
                //微信支付
                mPresent.getWxPayData1(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(mac_id), 0);
                mDialog.dismiss();
                break;
            case R.id.s_d:
                // An empty input just closes the panel and keyboard. Otherwise the text is posted
                // as a SendBarrage with the machine address, and the input is cleared before the
                // panel closes.
                if (TextUtils.isEmpty(mEtMsg.getText())) {
                    mLlyoutMsg.setVisibility(View.GONE);
                    keyBoardUtils.closeKeybord(mEtMsg, this);
                } else {
                    EventBus.getDefault().post(new SendBarrage(0, mac_add, mEtMsg.getText().toString()));
                    mEtMsg.setText("");
                    mLlyoutMsg.setVisibility(View.GONE);
                    keyBoardUtils.closeKeybord(mEtMsg, this);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Configures and starts the first native player. Beyond logging, its event callback acts on
     * just two codes: 16777223 with a positive width posts LoadView(8), which hides the loading
     * image, and 16777224 posts LoadView(0), which shows it.
     */
    private void initPlayer() {
        try {
            playerJni = new SmartPlayerJni();
            playHandle = playerJni.SmartPlayerInit(getApplicationContext());
            Log.i("ypz", String.valueOf(playHandle));
            playerJni.SmartPlayerSetExternalRender(playHandle, this);
            playerJni.SetSmartPlayerEventCallback(playHandle, new SmartEventCallback() {
                @Override
                public void onCallback(int event, long param1, long param2, String paramStr1, String paramStr2, Object param3) {
                    switch (event) {
                        case 16777217:
                            Log.i("ypz", "开始。。");
                            break;
                        case 16777218:
                            Log.i("ypz", "连接中。。");
                            break;
                        case 16777219:
                            Log.i("ypz", "连接失败。。");
                            break;
                        case 16777220:
                            Log.i("ypz", "连接成功。。");
                            break;
                        case 16777221:
                            Log.i("ypz", "连接断开。。");
                            break;
                        case 16777222:
                            Log.i("ypz", "关闭。。");
                            break;
                        case 16777223:
                            Log.i("ypz", "分辨率信息: width: " + param1 + ", height: " + param2);
                            Log.i("ypz", String.valueOf(param1 > 0));
                            if (param1 > 0) EventBus.getDefault().post(new LoadView(8));
                            break;
                        case 16777224:
                            Log.i("ypz", "收不到媒体数据，可能是url错误。。");
                            EventBus.getDefault().post(new LoadView(0));
                            break;
                        case 16777225:
                            Log.i("ypz", "切换播放URL。。");
                            break;
                        case 16777226:
                            Log.i("ypz", "快照: 0 路径：0");
                            break;
                    }
                }
            });
            // The player is given both this activity as external renderer and a surface; the
            // surface must already be in the view tree from initView.
            playerJni.SmartPlayerSetSurface(playHandle, sSurfaceView);
            playerJni.SmartPlayerSetAudioOutputType(playHandle, 0);
            playerJni.SmartPlayerSetBuffer(playHandle, 100);
            // Passes 1 only when the saved "decoding" preference is exactly the string "false",
            // and 0 for any other or missing value.
            playerJni.SetSmartPlayerVideoHWDecoder(playHandle,"false".equals(SPUtils.get("decoding",""))?1:0);
            playerJni.SmartPlayerSetFastStartup(playHandle, 1);
            playerJni.SmartPlayerSaveImageFlag(playHandle, 0);
            playerJni.SmartPlayerSetMute(playHandle, 0);
            playerJni.SmartPlayerSetLowLatencyMode(playHandle, 1);
            playerJni.SmartPlayerStartPlayback(playHandle, rdurl);
        } catch (Exception e) {
            Log.i("ypz", e.getMessage());
        }
    }


    /**
     * Sets up the second player the same way for rdurl2 on sSurfaceView1. Its callback only logs,
     * so the loading image is driven by the first player and by the render callbacks.
     */
    private void initPlayer1() {
        try {
            playerJni1 = new SmartPlayerJni();
            playHandle1 = playerJni1.SmartPlayerInit(getApplicationContext());
            Log.i("ypz", String.valueOf(playHandle1));
            playerJni1.SmartPlayerSetExternalRender(playHandle1, this);
            playerJni1.SetSmartPlayerEventCallback(playHandle1, new SmartEventCallback() {
                @Override
                public void onCallback(int event, long param1, long param2, String paramStr1, String paramStr2, Object param3) {
                    switch (event) {
                        case 16777217:
                            Log.i("ypz", "开始。。");
                            break;
                        case 16777218:
                            Log.i("ypz", "连接中。。");
                            break;
                        case 16777219:
                            Log.i("ypz", "连接失败。。");
                            break;
                        case 16777220:
                            Log.i("ypz", "连接成功。。");

                            break;
                        case 16777221:
                            Log.i("ypz", "连接断开。。");
                            break;
                        case 16777222:
                            Log.i("ypz", "关闭。。");
                            break;
                        case 16777223:
                            Log.i("ypz", "分辨率信息: width: " + param1 + ", height: " + param2);
                            Log.i("ypz", String.valueOf(param1 > 0));
                            break;
                        case 16777224:
                            Log.i("ypz", "收不到媒体数据，可能是url错误。。");

                            break;
                        case 16777225:
                            Log.i("ypz", "切换播放URL。。");
                            break;
                        case 16777226:
                            Log.i("ypz", "快照: 0 路径：0");
                            break;
                    }
                }
            });
            playerJni1.SmartPlayerSetSurface(playHandle1, sSurfaceView1);
            playerJni1.SmartPlayerSetAudioOutputType(playHandle1, 0);
            playerJni1.SmartPlayerSetBuffer(playHandle1, 100);
            playerJni1.SetSmartPlayerVideoHWDecoder(playHandle1,"false".equals(SPUtils.get("decoding",""))?1:0);
            playerJni1.SmartPlayerSetFastStartup(playHandle1, 1);
            playerJni1.SmartPlayerSaveImageFlag(playHandle1, 0);
            playerJni1.SmartPlayerSetMute(playHandle1, 0);
            playerJni1.SmartPlayerSetLowLatencyMode(playHandle1, 1);
            playerJni1.SmartPlayerStartPlayback(playHandle1, rdurl2);
        } catch (Exception e) {
            Log.i("ypz", e.getMessage());
        }
    }



  /**
   * Enables JavaScript, DOM storage, database and app cache (capped at 20 MB) and starts at 25%
   * scale, then loads webUrl. Loading finishes by hiding the loading image.
   */
  public void  initWebView(String webUrl, WebView mWvContent){
      WebChromeClient wvcc = new WebChromeClient();
      WebSettings webSettings = mWvContent.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setUseWideViewPort(true);
      webSettings.setAllowFileAccess(true); // 允许访问文件
      webSettings.setSupportZoom(true); // 支持缩放
      webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

      String cacheDirPath = getFilesDir().getAbsolutePath()+"cache/";
      webSettings.setAppCachePath(cacheDirPath); //设置缓存路径
      webSettings.setAppCacheMaxSize(20*1024*1024);//缓存最多可以有20M
      webSettings.setAppCacheEnabled(true);
      webSettings.setDatabaseEnabled(true);
      webSettings.setDomStorageEnabled(true);
      mWvContent.setInitialScale(25);
      mWvContent.setWebChromeClient(wvcc);

      WebViewClient wvc = new WebViewClient() {
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
              // Below API 26 the link is loaded into the same view and reported as handled; on API
              // 26 and later returning false lets the WebView load it itself.
              if (Build.VERSION.SDK_INT<Build.VERSION_CODES.O) {
                  view.loadUrl(url);
                  return true;
              }

              return false;

          }

          @Override
          public void onPageStarted(WebView view, String url, Bitmap favicon) {
              super.onPageStarted(view, url, favicon);
          }

          @Override
          public void onPageFinished(WebView view, String url) {
              super.onPageFinished(view, url);
              mIvLoading.setVisibility(View.GONE);
          }

          @Override
          public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
              super.onReceivedError(view, request, error);
          }
      };

      mWvContent.setWebViewClient(wvc);

      mWvContent.setWebChromeClient(new WebChromeClient() {
      });
      mWvContent.loadUrl(webUrl);
  }



    /**
     * If the img extra is present, type 6 is posted with classify, and any exception from that is
     * swallowed. Coins are then refreshed through the presenter, the first native player is
     * unmuted and MusicType(1, classify) is posted.
     */
    protected void onResume() {
        super.onResume();
        try {
            if (img!=null) {
                playGame(6,String.valueOf(classify));//挂机
            }
        }catch (Exception e){
        }
        mPresent.getUserinfo();//更新币
        if (!isHttpVideoUrl)playerJni.SmartPlayerSetMute(playHandle, 0);
        EventBus.getDefault().post(new MusicType(1, classify));//音乐管理
    }

    /**
     * Mutes both native players while the screen is not in front; onResume unmutes only the first
     * one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isHttpVideoUrl){
            playerJni.SmartPlayerSetMute(playHandle, 1);
            playerJni1.SmartPlayerSetMute(playHandle1, 1);
        }

        EventBus.getDefault().post(new MusicType(1, classify));
    }

    @Override
    protected void onStop() {
        super.onStop();
        //关闭弹幕
        if(1 == repeatingpatternsBean.getMode()){
            // Leaving the screen while mode is 1 posts type 17 with "0", the same request the
            // touch handler sends.
            playGame(17,"0");
        }
    }

    /**
     * Unregisters from EventBus and closes each native player that was created, using its own
     * handle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //销毁视频
        if (playerJni != null) {
            playerJni.SmartPlayerClose(playHandle);
        }
        if (playerJni1 != null) {
            playerJni1.SmartPlayerClose(playHandle1);
        }
    }

    /**
     * On every ACTION_DOWN with mode 1, type 17 "0" is posted and the message button is disabled
     * for 1000 ms. A disabled view does not fire its click, so a tap on that button does not at
     * once toggle the mode back. Other actions go to the window and then onTouchEvent, as Activity
     * does by default.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("ceshia屏幕",repeatingpatternsBean.getMode()+"----------"+repeatingpatternsBean.getNeng());
            //关闭弹幕
            if(1 == repeatingpatternsBean.getMode()){
                playGame(17,"0");
                mIvSendMsg.setEnabled(false);
                mIvSendMsg.postDelayed(new Runnable() {
                    public void run() {
                        mIvSendMsg.setEnabled(true);
                    }
                }, 1000);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev)) {
            return true;
        }
        return false;
    }


    /**
     * Back follows the same branch as the logout button and returns false after showing the dialog
     * or finishing; other keys take the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTvStartStatus.getText().toString().equals("投币")) {
                showlogOut();
                return false;
            } else {
                finish();
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 游戏操作
     */
    public void playGame(int type, String side) {
        // The object is created with mac_add on first use, and later calls change only type and
        // side. A music type set earlier by marblesPlayGame stays on the shared object and is
        // posted again here.
        if (playGameSubscribe == null) {
            playGameSubscribe = new PlayGameSubscribe(mac_add, type, side);
        } else {
            playGameSubscribe.setType(type);
        }
        playGameSubscribe.setSide(side);
        EventBus.getDefault().post(playGameSubscribe);
    }

    /**
     * 游戏操作
     */
    public void marblesPlayGame(int type, String side,int musicType) {
        // Same reuse as playGame, but it also sets the music type on the shared object before
        // posting.
        if (playGameSubscribe == null) {
            playGameSubscribe = new PlayGameSubscribe(mac_add, type, side,musicType);
        } else {
            playGameSubscribe.setType(type);
        }
        playGameSubscribe.setSide(side);
        playGameSubscribe.setMusicType(musicType);
        EventBus.getDefault().post(playGameSubscribe);
    }


    private OnePayDialog onePayDialog;

    /**
     * The dialog is built once, and later calls only re-attach this listener and show it. The
     * amount text is priceValue / 10.0, so a priceValue of 25 shows "￥2.5" with "(25" plus the
     * coin unit and ")".
     */
    @SuppressLint("SetTextI18n")
    private void showOnePayDialog() {
        if (onePayDialog == null) {
            onePayDialog = new OnePayDialog(CoinFactoryGameActivity.this, R.style.dialog, "￥" + priceValue / 10.0, ("(" + priceValue + getResources().getString(R.string.bi) + ")"));
        }
        onePayDialog.setOnPayClickLiserner(this);
        onePayDialog.show();
    }

    //下机提示
    private void showlogOut() {
        // A new dialog is built on each call. The positive button only closes it; the negative one
        // posts type 16, stops the countdown, clears and hides it, then closes.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog).
                setView(R.layout.dialog_logout).create();
        dialog.show();
        dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playGame(16, "");//下机
                handler.removeCallbacks(runnable);
                mTvCountDown.setText("");
                mTvCountDown.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
    }

    /**
     * Drops any message whose content contains 进来了 or 离开了房间. Other messages keep only name, user
     * id, avatar and content, are appended, and the list scrolls to the last row.
     */
    public void showBarrage(String name, String content, String barrage, String user_id, String position, String img) {
        if (!content.contains("进来了") && !content.contains("离开了房间")) {
            DanMaKuListBean danMaKuListBean = new DanMaKuListBean();
            danMaKuListBean.setName(name);
            danMaKuListBean.setUserId(user_id);
            danMaKuListBean.setUserImg(img);
            danMaKuListBean.setContent(content);

            makuListAdapter.addData(danMaKuListBean);
            mRecyclerView.scrollToPosition(makuListAdapter.getItemCount() - 1);
        }
    }

    /**
     * 玩家状态信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPlayerInfo(GetPlayerInfo getPlayerInfo) {
        // A non-null user id means someone occupies the machine, and their avatar and name are
        // shown. A null id returns the screen to the idle 上机 state with the start button enabled
        // and the wiper hidden.
        Log.e("推币机", getPlayerInfo.getname()+"---------"+getPlayerInfo.getheadimg()+"----------"+getPlayerInfo.getuser_id());
        if (getPlayerInfo.getuser_id() != null) {
            mIvPlayPeople.setVisibility(View.VISIBLE);
            mTvPlayPeople.setVisibility(View.VISIBLE);
            Common.glideimage(mIvPlayPeople, getPlayerInfo.getheadimg());
            mTvPlayPeople.setText(getPlayerInfo.getname());
            // The occupant matches the saved "userid", so the local user operates. The countdown
            // restarts from getTime(), the label becomes 投币 and the wiper button appears.
            if (UserSaveDate.getSaveDate().getDate("userid").equals(getPlayerInfo.getuser_id())) {
                mTvCountDown.setVisibility(View.VISIBLE);
                mIvLogOut.setImageResource(R.mipmap.game_coinfactory_deplane);
                CountDownTime = getPlayerInfo.getTime();
                // Removing pending callbacks before posting keeps a single countdown chain; two
                // chains would decrement twice per second.
                handler.removeCallbacks(runnable);
                handler.post(runnable);
                mTvStartStatus.setText("投币");
                mIvCoinFactoryWiper.setVisibility(View.VISIBLE);
            } else {
                mTvStartStatus.setText("占用中");
                mLlStartGame.setEnabled(false);
            }
        } else {
            mIvPlayPeople.setVisibility(View.INVISIBLE);
            mTvPlayPeople.setVisibility(View.GONE);
            mTvStartStatus.setText("上机");
            mIvCoinFactoryWiper.setVisibility(View.GONE);
            mLlStartGame.setEnabled(true);
        }
    }

    /**
     * 游戏结算
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameResult(GamesResult gamesResult) {
        // Icons reset on every result, but the reward music and LotteryDialog appear only when the
        // score's string form is not "0".
        mIvLogOut.setImageResource(R.mipmap.game_coinfactory_logout);
        mIvSendMsg.setImageResource(R.mipmap.game_coinfactory_msg);
        if (!"0".equals(String.valueOf(gamesResult.getScore()))) {
            EventBus.getDefault().post(new MusicType(2, classify));
            LotteryDialog lotteryDialog = new LotteryDialog(this, R.style.dialog, String.valueOf(gamesResult.getScore()), String.valueOf(gamesResult.getUserScore()), classify);
            lotteryDialog.show();
        }
    }

    /**
     * 投币结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBuyBallResult(BuyBallBean buyBallBean) {
        // Code 0 shows the server message as a toast and code -1 opens the one-tap pay dialog. The
        // coin label is updated for every code, and any exception is only printed.
        try {
            if (buyBallBean.getCode()==0){
                ToastUtil.showToastnoBg(CoinFactoryGameActivity.this,buyBallBean.getMsg());
            }else if (-1==buyBallBean.getCode()){
                showOnePayDialog();
            }
            mTvAllConins.setText(String.valueOf(buyBallBean.getUserCoins()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *房间信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRoom(UpdateRoomInfo updateRoomInfo) {
        Log.i("ypz", updateRoomInfo.getUsersCount());

        try {
            // Appends the viewer-count text to the count received from the server.
            mTvPlayPeopleNum.setText(updateRoomInfo.getUsersCount() + "人在围观");//人数
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 重新下机
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMoveDown(MoveDownBean moveDownBean) {
        // Replaces the countdown with the new time; the removal comes first so the previous chain
        // does not keep running alongside the new one.
        handler.removeCallbacks(runnable);
        CountDownTime = moveDownBean.getTime();
        handler.post(runnable);
    }
    /**
     * 是否弹幕
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRepeatepatterns(RepeatingpatternsBean repeatingpatternsBean){
        Log.e("ceshia2 ",""+repeatingpatternsBean.getMode());
        // The parameter shadows the field, so this. is needed to store it. Mode 0 shows the bursts
        // icon and any other mode shows the cancel icon.
        this.repeatingpatternsBean = repeatingpatternsBean;
        if(repeatingpatternsBean.getMode() == 0){
            mIvSendMsg.setImageResource(R.mipmap.game_coinfactory_bursts);
        }else{
            mIvSendMsg.setImageResource(R.mipmap.game_coinfactory_cancel);
        }
    }
    /**
     * 弹幕
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarrage(RoomBarrage roomBarrage) {
        Log.e("colin弹幕", roomBarrage.getUserInfo().getName() + "-------------" + roomBarrage.getBarrage() + "----------------" + roomBarrage.getUserInfo().getUserid()+roomBarrage.getPosition());
        try {
            // The whole barrage passes through showBarrage; an exception from the nested getters
            // is logged, and the message is skipped.
            showBarrage(roomBarrage.getUserInfo().getName(), roomBarrage.getBarrage(), roomBarrage.getUserInfo().getName() + ":" + roomBarrage.getBarrage(), roomBarrage.getUserInfo().getUserid(), roomBarrage.getPosition(), roomBarrage.getUserInfo().getHeadimg());
        } catch (Exception e) {
            Log.i("ypz", e.getMessage());
        }
    }

    /**
     * Set to 1 by the first list event, after which later list events add nothing.
     */
    private int danmakuListLoaded = 0;
    /**
     * 加载弹幕，通过eventbus发送过来的，只执行一次
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDanmakuList(List<DanMaKuListBean> danMaKuListBeans) {
        // EventBus matches this handler on the raw List type, so any List posted on the bus
        // arrives here; only the first one is added to the adapter.
        if (danmakuListLoaded == 0) {
            makuListAdapter.addData(danMaKuListBeans);
            mRecyclerView.scrollToPosition(makuListAdapter.getItemCount() - 1);
        }
        danmakuListLoaded = 1;
    }

    /**
     * 0 shows the loading image and any other value hides it; the players and render callbacks
     * post 8 to hide it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLoadingView(LoadView loadView) {
        if (loadView.getVisble() == 0) {
            mIvLoading.setVisibility(View.VISIBLE);
        } else {
            mIvLoading.setVisibility(View.GONE);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    private int y_row_bytes_ = 0;
    /**
     * Row strides and plane buffers for the external renderer, rebuilt on each size change and
     * handed to the player by index 0, 1 and 2.
     */
    private int u_row_bytes_ = 0;
    private int v_row_bytes_ = 0;
    private ByteBuffer y_buffer_ = null;
    private ByteBuffer u_buffer_ = null;
    private ByteBuffer v_buffer_ = null;
    private int viedoW;
    private int videoH;
    private boolean isFinshVideo;

    @Override
    public int getNTFrameFormat() {
        return 3;
    }

    /**
     * Each stride is rounded up to a multiple of 16, and the second and third planes use half the
     * width and height, rounded up. For width 350 and height 201, the first plane is 352 bytes by
     * 201 rows, 70752 bytes. The other two are 176 bytes per row, 176 * 202 / 2 = 17776 bytes
     * each. Direct buffers are used so native code can write into them.
     */
    @Override
    public void onNTFrameSizeChanged(int width, int height) {
        viedoW = width;
        videoH = height;
        y_row_bytes_ = (width + 0xF) & ~0xF;
        u_row_bytes_ = ((width + 1) / 2 + 0xF) & ~0xF;
        v_row_bytes_ = ((width + 1) / 2 + 0xF) & ~0xF;
        y_buffer_ = ByteBuffer.allocateDirect(y_row_bytes_ * videoH);
        u_buffer_ = ByteBuffer.allocateDirect(u_row_bytes_ * (videoH + 1) / 2);
        v_buffer_ = ByteBuffer.allocateDirect(v_row_bytes_ * (videoH + 1) / 2);

    }

    /**
     * Indices 0 to 2 return the matching plane and post LoadView(8) on every call, which hides the
     * loading image once frames arrive. Any other index returns null and clears isFinshVideo.
     */
    @Override
    public ByteBuffer getNTPlaneByteBuffer(int index) {
        ByteBuffer ret = null;
        if (index == 0) {
            EventBus.getDefault().post(new LoadView(8));
            isFinshVideo = true;
            ret = y_buffer_;
        } else if (index == 1) {
            EventBus.getDefault().post(new LoadView(8));
            isFinshVideo = true;
            ret = u_buffer_;
        } else if (index == 2) {
            isFinshVideo = true;
            EventBus.getDefault().post(new LoadView(8));
            ret = v_buffer_;
        } else {
            isFinshVideo = false;
            Log.e("ypz", "I420ExternalRender::getNTPlaneByteBuffer index error:" + index);
        }
        return ret;
    }

    /**
     * Returns the stride matching the plane buffer for the same index, or 0 for an unknown index.
     */
    @Override
    public int getNTPlanePerRowBytes(int index) {
        int ret = 0;

        if (index == 0) {
            ret = y_row_bytes_;
        } else if (index == 1) {
            ret = u_row_bytes_;
        } else if (index == 2) {
            ret = v_row_bytes_;
        } else {
            Log.e("ypz", "I420ExternalRender::getNTPlanePerRowBytes index error:" + index);
        }

        return ret;
    }

    /**
     * After each frame, all three buffers are rewound to position 0 so the next frame starts at
     * the beginning. This is skipped until onNTFrameSizeChanged has allocated them.
     */
    @Override
    public void onNTRenderFrame(int width, int height, long timeStamp) {

        if (y_buffer_ != null && u_buffer_ != null && v_buffer_ != null) {
            y_buffer_.rewind();
            u_buffer_.rewind();
            v_buffer_.rewind();
        }

    }

    ///////////////////////////////////////////////////////////////////////////////
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Created on the main thread, it receives the Alipay result map from the payment thread so
        // toasts are shown on the UI thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map map = (Map) msg.obj;
                    PayResult payResult = new PayResult(map);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // The status string is compared with "9000"; any other value, including null,
                    // shows the pay error toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(CoinFactoryGameActivity.this, getResources().getString(R.string.payok), Toast.LENGTH_SHORT).show();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(CoinFactoryGameActivity.this, getResources().getString(R.string.payerror), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 调取支付宝
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Stores the new coin count in the saved data before updating the label, so other screens that
     * read "coins" see it too.
     */
    @Override
    public void onGetConis(String coins) {
        //接口成功更新币
        UserSaveDate.getSaveDate().setDate("coins", coins);
        mTvAllConins.setText(coins);
    }

    /**
     * PayTask.payV2 returns only when payment ends, so it runs on a new thread, and the result
     * returns through mHandler with SDK_PAY_FLAG as what.
     */
    @Override
    public void getaliPaydata(String alipaydata) {
        //获取支付宝订单数据 请求支付宝支付
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CoinFactoryGameActivity.this);
                Map<String, String> result = alipay.payV2(alipaydata, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Type 1 shows a QR dialog with code_url and the price as priceValue / 10.0. Any other type
     * copies the order fields into a PayReq and sends it through the WeChat API created in
     * initView.
     */
    @Override
    public void getwchatPaydata(WxPayDataBean wxPayDataBean, int type) {
        //获取微信支付订单数据请求微信支付
       if (1==type){
           //二维码支付
           GetPayCodeDialog payCodeDialog = new GetPayCodeDialog(this,R.style.dialog_bottom_to_center,wxPayDataBean.getCode_url(),"￥" + priceValue / 10.0);
           payCodeDialog.show();
       }else {
           //微信拉起支付
           PayReq req = new PayReq();
           req.appId = wxPayDataBean.getAppid();
           req.partnerId = wxPayDataBean.getPartnerid();
           req.prepayId = wxPayDataBean.getPrepayid();
           req.nonceStr = wxPayDataBean.getNoncestr();
           req.timeStamp = wxPayDataBean.getTimestamp();
           req.packageValue = wxPayDataBean.getPackageX();
           req.sign = wxPayDataBean.getSign();
           Toast.makeText(this, getResources().getString(R.string.payokTishi), Toast.LENGTH_SHORT).show();
           api.sendReq(req);
       }
    }

    @Override
    public void getChangemacGiftSuccess(ChangeMacGiftBean changeMacGiftBean) {

    }


    /**
     * The WeChat app button requests type 0, the QR button type 1 and the third button an Alipay
     * order, all for this mac_id; each branch then closes the dialog.
     */
    @Override
    public void onPayType(int viewId) {
        switch (viewId) {
            case R.id.dialog_iv_wchatpay:
                //微信支付
                mPresent.getWxPayData1(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(mac_id), 0);
                onePayDialog.dismiss();
                break;
            case R.id.dialog_iv_wchatcodepay:
                //二维码支付
                mPresent.getWxPayData1(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(mac_id), 1);
                onePayDialog.dismiss();
                break;
            case R.id.dialog_iv_alipay:
                //支付宝支付
                mPresent.getAlipay1(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(mac_id));
                onePayDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
