package com.ellatra.aoquwawa.games;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import appUtil.GamesResult;
import appUtil.MyStatusUtil;
import appUtil.PlayGameSubscribe;
import appUtil.StartGame;

import com.alipay.sdk.app.PayTask;
import com.daniulive.smartplayer.SmartPlayerJni;
import com.eventhandle.SmartEventCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.videoengine.NTRenderer;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.games.adapter.WawaAdapter;
import com.ellatra.aoquwawa.games.net_result.GetRoomTrophies;
import com.ellatra.aoquwawa.games.net_result.GetVideoProofBean;
import com.ellatra.aoquwawa.games.net_result.GetmacBymacid;
import com.ellatra.aoquwawa.games.view.FinshActivityDialog;
import com.ellatra.aoquwawa.games.view.LoadView;
import com.ellatra.aoquwawa.games.view.LoseDialog;
import com.ellatra.aoquwawa.games.view.LotteryDialog;
import com.ellatra.aoquwawa.games.view.SettlementDialog;
import com.ellatra.aoquwawa.games.view.TopPrizeDialog;
import com.ellatra.aoquwawa.games.view.WinnerDialog;
import com.ellatra.aoquwawa.inner_browser.InnerBrowserActivity;
import com.ellatra.aoquwawa.ui.main.FetchingRecordsFragment;
import com.ellatra.aoquwawa.ui.main.WawaGameContentFragment;
import com.ellatra.aoquwawa.ui.main.adapter.WawaGameViewPagetAdapter;
import com.ellatra.aoquwawa.ui.main.bean.ChangeMacGiftBean;
import com.ellatra.aoquwawa.ui.main.bean.GainWawaBean;
import com.ellatra.aoquwawa.ui.main.bean.GameRoomBean;
import com.ellatra.aoquwawa.ui.main.bean.OnePayBean;
import com.ellatra.aoquwawa.ui.main.bean.ResetGameStateBean;
import com.ellatra.aoquwawa.ui.main.bean.ResultCallBackExtraBean;
import com.ellatra.aoquwawa.ui.main.bean.TopPrize;
import com.ellatra.aoquwawa.ui.main.bean.WinPrizeBean;
import com.ellatra.aoquwawa.ui.main.dialog.GetPayCodeDialog;
import com.ellatra.aoquwawa.ui.main.dialog.OnePayDialog;
import com.ellatra.aoquwawa.ui.main.dialog.PrizeDisplayDialog;
import com.ellatra.aoquwawa.ui.main.dialog.ProductDisplayDialog;
import com.ellatra.aoquwawa.ui.main.dialog.WinPrize;
import com.ellatra.aoquwawa.ui.main.dialog.WinProductDialog;
import com.ellatra.aoquwawa.ui.my.alipay.PayResult;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;
import com.ellatra.aoquwawa.ui.ranking.RankingChildFragment;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quasalio.BuyBallBean;
import quasalio.GetPlayerInfo;
import quasalio.UpdateRoomInfo;

/**
 * 娃娃机房间
 */
public class WawaGameActivity extends BaseActivity implements View.OnClickListener, WawaGameView, OnePayDialog.payClickLiserner {
    private ImageView mIvPlayPeople, mIvLoading;//头像,遮罩
    private TextView mTvPlayPeople, mTvPlayPeopleNum, mTvCountDown, mTvStart, mTvPrice, mTvAllConins, mTvProof;
    private LinearLayout mLlStartGame, mLlControl;//开始,操作面板
    private RecyclerView mRvTrophies;
    /**
     * mac_add goes into every command posted by playGame; proofTime is the time of the latest grab
     * result and stays null until gameResultExtra runs.
     */
    private String mac_add, mac_no, name, rdurl, rdurl2, img, boll, good_id, lucky, proofTime;
    /**
     * priceValue is in coins and is shown in yuan by dividing by 10, so 20 appears as "￥2.0";
     * mac_id identifies the room in every presenter call.
     */
    private int classify, priceValue, mac_id;
    /**
     * Seconds left in the player's turn; runnable shows it and then decrements it.
     */
    private int CountDownTime;//倒计时
    /**
     * Slot 0 is the main camera and slot 1 the second camera; each handle is the value
     * SmartPlayerInit returned and must be passed to every later call on the same player.
     */
    private SmartPlayerJni[] players = new SmartPlayerJni[2];
    private long[] playHandles = new long[2];
    private WawaGamePresenter mPresent;
    private IWXAPI api;//微信api
    private WinnerDialog winnerDialog;
    private LoseDialog loseDialog;
    private SettlementDialog settlementDialog;
    private TopPrizeDialog topPrizeDialog;
    private OnePayDialog onePayDialog;
    /**
     * Set by getWinPrize; its size decides which win dialog gameResultExtra opens.
     */
    private List<WinPrizeBean.DataBean> winPrizeBeans;
    static {
        // The native library must be loaded before any SmartPlayerJni call in initPlayer.
        System.loadLibrary("SmartPlayer");
    }

    private Handler handler = new Handler();
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The value is shown before it is decremented, so a start of 3 shows 3, 2, 1 one
            // second apart and the fourth run hides the text.
            if (CountDownTime != 0) {
                mTvCountDown.setText(CountDownTime + "");
                CountDownTime--;
                handler.postDelayed(runnable, 1000);
            } else {
                mTvCountDown.setText("");
                mTvCountDown.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_wawagame;
    }

    @Override
    protected void initView() {
        // The app id comes from resources; this api object is what getwchatPaydata later uses to
        // hand the payment request over.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wchatid));
        mPresent = new WawaGamePresenter();
        // Attaching lets presenter results reach the WawaGameView callbacks below; onDestroy
        // detaches it.
        mPresent.attachView(this);
        Intent intent = getIntent();
        mac_add = intent.getStringExtra("mac_add");
        // A missing mac_id becomes 0, and that 0 is still sent as the room id in every request.
        mac_id = intent.getIntExtra("mac_id", 0);
        mac_no = intent.getStringExtra("mac_no");
        good_id = intent.getStringExtra("good_id");
        name = intent.getStringExtra("name");
        img = intent.getStringExtra("img");
        rdurl = intent.getStringExtra("url1");
        rdurl2 = intent.getStringExtra("url2");
        // This price is only a start value; showMacBymacid replaces it with the server's price.
        priceValue = intent.getIntExtra("priceValue", 1);
        boll = intent.getStringExtra("boll");
        classify = intent.getIntExtra("classify", 0);
        lucky = intent.getStringExtra("lucky");

        mIvPlayPeople = findViewById(R.id.iv_wawagame_image);
        mIvLoading = findViewById(R.id.iv_wawagame_loading);
        mTvPlayPeople = findViewById(R.id.tv_wawagame_name);
        mTvPlayPeopleNum = findViewById(R.id.tv_wawagame_num);
        mTvCountDown = findViewById(R.id.tv_wawagame_countdown);
        mTvStart = findViewById(R.id.tv_wawagame_start);
        mTvPrice = findViewById(R.id.tv_wawagame_price);
        mTvAllConins = findViewById(R.id.tv_wawagame_allcoins);
        mTvProof = findViewById(R.id.tv_wawagame_proof);
        mLlStartGame = findViewById(R.id.ll_wawagame_start);
        mLlControl = findViewById(R.id.ll_wawagame_control);
        mRvTrophies = findViewById(R.id.rv_wawagame_trophies);
        mRvTrophies.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.tv_wawagame_logout).setOnClickListener(this);//退出
        findViewById(R.id.tv_wawagame_feedback).setOnClickListener(this);//反馈
        findViewById(R.id.bt_wawagame_grab).setOnClickListener(this);//下抓
        mTvStart.setOnClickListener(this);//开始游戏
        mTvProof.setOnClickListener(this);//视频凭证
        View.OnTouchListener moveListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The tag is the move state (1-4); its stop state is 10 more (11-14).
                int move = Integer.parseInt(view.getTag().toString());
                // A press sends the move state and a release or cancel sends the matching stop
                // state, so the button with tag 2 sends 2 on press and 12 on release.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playGame(move, "");
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    playGame(move + 10, "");
                }
                // Returning true consumes every touch event, so the buttons' own touch handling
                // never runs.
                return true;
            }
        };
        findViewById(R.id.bt_wawagame_front).setOnTouchListener(moveListener);
        findViewById(R.id.bt_wawagame_back).setOnTouchListener(moveListener);
        findViewById(R.id.bt_wawagame_left).setOnTouchListener(moveListener);
        findViewById(R.id.bt_wawagame_right).setOnTouchListener(moveListener);

        // The mask stays over the video until the page finishes loading or the main player posts a
        // LoadView that hides it.
        Common.glideVedioUrl(mIvLoading, UserSaveDate.getSaveDate().getDate("mask_url"));
        mTvPrice.setText(getString(R.string.wawa_price, priceValue));
        mTvAllConins.setText(UserSaveDate.getSaveDate().getDate("coins"));
        // A URL containing "http" is shown as a web page; any other non-null URL is handed to the
        // native players; with no URL neither is set up and the mask is never hidden by either.
        if (rdurl != null && rdurl.contains("http")) {
            WebView webView = findViewById(R.id.wv_wawagame);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    mIvLoading.setVisibility(View.GONE);
                }
            });
            webView.loadUrl(rdurl);
        } else if (rdurl != null) {
            initPlayer(0, rdurl, R.id.video_wawagame_1);
            // The second camera is created only when a second URL was passed.
            if (rdurl2 != null) initPlayer(1, rdurl2, R.id.video_wawagame_2);
        }

        // 详情,抓取记录,排行(+幸运奖记录)
        int luckprize = "1".equals(lucky) ? 1 : 0;
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(WawaGameContentFragment.newInstance(good_id, boll, String.valueOf(priceValue)));
        // The last argument selects the record list: "0" here for ordinary records, "1" for the
        // lucky-prize tab added below.
        fragments.add(FetchingRecordsFragment.newInstance(String.valueOf(mac_id), String.valueOf(classify), "0"));
        fragments.add(RankingChildFragment.newInstance(String.valueOf(mac_id), "game"));
        if (luckprize == 1) {
            fragments.add(FetchingRecordsFragment.newInstance(String.valueOf(mac_id), String.valueOf(classify), "1"));
        }
        ViewPager viewPager = findViewById(R.id.vp_wawagame);
        // Keeping as many offscreen pages as there are tabs keeps every fragment alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new WawaGameViewPagetAdapter(getSupportFragmentManager(), fragments, classify, luckprize));
        ((TabLayout) findViewById(R.id.tl_wawagame)).setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // The replies arrive in showMacBymacid and showTrophies respectively.
        mPresent.getmacBymacid(String.valueOf(mac_id));//房间信息
        mPresent.getTrophies(String.valueOf(mac_id));//抓中记录
    }

    @Override
    protected void initEvent() {
        // The @Subscribe handlers receive nothing until this runs; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wawagame_logout://退出
                onBackPressed();
                break;
            case R.id.tv_wawagame_start://开始游戏
                // Type 0 asks to start; the server's answer arrives as a StartGame event, or as a
                // BuyBallBean when the player cannot pay.
                playGame(0, "");
                break;
            case R.id.bt_wawagame_grab://下抓
                // Stopping the countdown and hiding the controls first means no more moves or
                // ticks follow the grab; the settlement dialog is made once, reused, and closed
                // again by showSettled when a result arrives.
                handler.removeCallbacks(runnable);
                mLlControl.setVisibility(View.GONE);
                if (settlementDialog == null) {
                    settlementDialog = new SettlementDialog(this, R.style.dialog);
                }
                settlementDialog.show();
                // The grab's side must be numeric: ScoketServer parses it to pick the sound.
                playGame(5, String.valueOf(classify));
                break;
            case R.id.tv_wawagame_feedback://反馈
                showSuggestDialog();
                break;
            case R.id.tv_wawagame_proof://视频凭证
                // The proof request uses the time of the latest result; before any result
                // proofTime is still null.
                mPresent.getVideoProof(String.valueOf(mac_id), proofTime);
                break;
            default:
                break;
        }
    }

    private void initPlayer(int i, String url, int viewId) {
        SurfaceView surfaceView = NTRenderer.CreateRenderer(this, true);
        if (i == 1) {
            // Marking the second surface as a media overlay puts it above the first one, which
            // fills the same kind of container.
            surfaceView.setZOrderMediaOverlay(true);
        }
        ((RelativeLayout) findViewById(viewId)).addView(surfaceView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        players[i] = new SmartPlayerJni();
        playHandles[i] = players[i].SmartPlayerInit(getApplicationContext());
        // Player events arrive outside the main thread; posting LoadView hands them to
        // showLoadingView, which EventBus runs on the main thread.
        players[i].SetSmartPlayerEventCallback(playHandles[i], new SmartEventCallback() {
            @Override
            public void onCallback(int event, long param1, long param2, String paramStr1, String paramStr2, Object param3) {
                // Only the main camera drives the loading mask: a resolution hides it, no media shows it.
                if (i == 0 && event == 16777223 && param1 > 0) EventBus.getDefault().post(new LoadView(8));
                if (i == 0 && event == 16777224) EventBus.getDefault().post(new LoadView(0));
            }
        });
        players[i].SmartPlayerSetSurface(playHandles[i], surfaceView);
        players[i].SmartPlayerSetAudioOutputType(playHandles[i], 0);
        players[i].SmartPlayerSetBuffer(playHandles[i], 100);
        // Only the stored value "false" passes 1; every other stored value passes 0.
        players[i].SetSmartPlayerVideoHWDecoder(playHandles[i], "false".equals(SPUtils.get("decoding", "")) ? 1 : 0);
        players[i].SmartPlayerSetFastStartup(playHandles[i], 1);
        players[i].SmartPlayerSaveImageFlag(playHandles[i], 0);
        // The mute flag equals the slot index, so the main camera starts with sound and the second
        // camera is muted.
        players[i].SmartPlayerSetMute(playHandles[i], i);
        players[i].SmartPlayerSetLowLatencyMode(playHandles[i], 1);
        // Playback starts only after the surface and every option above are set on this handle.
        players[i].SmartPlayerStartPlayback(playHandles[i], url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 6 is sent on every resume, including the first, with classify as the side value.
        playGame(6, String.valueOf(classify));//进入房间
        mPresent.getUserinfo();//更新币
        // Only the main camera is unmuted again; the second camera stays muted as initPlayer left
        // it.
        if (players[0] != null) players[0].SmartPlayerSetMute(playHandles[0], 0);
        EventBus.getDefault().post(new MusicType(1, classify));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player that exists is muted while the screen is in the background.
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) players[i].SmartPlayerSetMute(playHandles[i], 1);
        }
        EventBus.getDefault().post(new MusicType(1, classify));
        // Leaving is sent here, before a room opened by DefaultDialog enters its own.
        if (isFinishing()) {
            playGame(7, "");//退出房间
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the pending tick keeps runnable from touching views after the screen is
        // destroyed.
        handler.removeCallbacks(runnable);
        mPresent.detachView(false);
        for (int i = 0; i < players.length; i++) {
            // Each created player is closed through its own handle; a slot that was never set up
            // is null and skipped.
            if (players[i] != null) players[i].SmartPlayerClose(playHandles[i]);
        }
    }

    @Override
    public void onBackPressed() {
        // While playing, leaving asks first; DefaultDialog's right button finishes this screen.
        if (mLlControl.getVisibility() == View.VISIBLE) {
            new DefaultDialog(this, R.style.dialog, "0", getString(R.string.wawa_exit_playing),
                    getString(R.string.cancel), getString(R.string.wawa_exit)).show();
        } else {
            finish();
        }
    }

    /**
     * 游戏操作
     */
    public void playGame(int type, String side) {
        // Types used on this screen: 0 start, 1 to 4 move, 11 to 14 stop, 5 grab, 6 enter room, 7
        // leave room.
        EventBus.getDefault().post(new PlayGameSubscribe(mac_add, type, side));
    }

    /**
     * 自己上机:显示操作面板并开始倒计时
     */
    private void showPlaying(int time) {
        // A new turn closes the lose dialog left over from the previous round.
        if (loseDialog != null) loseDialog.dismiss();
        mLlStartGame.setVisibility(View.GONE);
        mLlControl.setVisibility(View.VISIBLE);
        mTvCountDown.setVisibility(View.VISIBLE);
        // Removing the pending tick before posting keeps a single countdown chain; without it a
        // second StartGame would make the number drop twice per second.
        handler.removeCallbacks(runnable);
        CountDownTime = time;
        handler.post(runnable);
    }

    /**
     * 游戏结束或机器空闲:回到开始按钮
     */
    private void showIdle() {
        // Besides stopping the countdown, this re-enables the start button that getPlayerInfo
        // disables while someone else is on the machine.
        handler.removeCallbacks(runnable);
        mTvCountDown.setVisibility(View.GONE);
        mLlControl.setVisibility(View.GONE);
        mLlStartGame.setVisibility(View.VISIBLE);
        mTvStart.setText(R.string.wawa_start);
        mTvStart.setEnabled(true);
    }

    private void showSettled() {
        if (settlementDialog != null) settlementDialog.dismiss();
        showIdle();
    }

    private void showOnePayDialog() {
        if (onePayDialog == null) {
            // The dialog is built once, so its texts use the priceValue of the first call; a price
            // of 20 gives "￥2.0" and "(20" followed by the coin word and ")".
            onePayDialog = new OnePayDialog(this, R.style.dialog, "￥" + priceValue / 10.0, ("(" + priceValue + getResources().getString(R.string.bi) + ")"));
        }
        // The listener is set on every show; the chosen method comes back through onPayType.
        onePayDialog.setOnPayClickLiserner(this);
        onePayDialog.show();
    }

    //反馈弹框
    private void showSuggestDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setView(R.layout.dialog_feedback).create();
        // The dialog must be shown before its views are looked up, because an AlertDialog installs
        // its content view only then.
        dialog.show();
        EditText mEtContent = dialog.findViewById(R.id.dialog_et_content);
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text only shows a hint and leaves the dialog open; otherwise the text is
                // sent with mac_no and the app version and the dialog closes.
                if (TextUtils.isEmpty(mEtContent.getText())) {
                    Toast.makeText(WawaGameActivity.this, getResources().getString(R.string.shurufankui), Toast.LENGTH_SHORT).show();
                } else {
                    mPresent.Suggest(mEtContent.getText().toString(), mac_no, MyStatusUtil.getVersion(WawaGameActivity.this));
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 玩家状态信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPlayerInfo(GetPlayerInfo getPlayerInfo) {
        // A null user_id means nobody holds the machine, so the avatar and name are hidden and the
        // start button is reset.
        if (getPlayerInfo.getuser_id() != null) {
            mIvPlayPeople.setVisibility(View.VISIBLE);
            mTvPlayPeople.setVisibility(View.VISIBLE);
            Common.glideimage(mIvPlayPeople, getPlayerInfo.getheadimg());
            mTvPlayPeople.setText(getPlayerInfo.getname());
            // If the player on the machine is this user, the panel and countdown come back with
            // the server's remaining time; otherwise the start button is disabled and shows the
            // occupied text.
            if (UserSaveDate.getSaveDate().getDate("userid").equals(getPlayerInfo.getuser_id())) {
                showPlaying(getPlayerInfo.getTime());
            } else {
                mTvStart.setText(R.string.wawa_occupied);
                mTvStart.setEnabled(false);
            }
        } else {
            mIvPlayPeople.setVisibility(View.INVISIBLE);
            mTvPlayPeople.setVisibility(View.GONE);
            showIdle();
        }
    }

    /**
     * 房间信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRoom(UpdateRoomInfo updateRoomInfo) {
        // The watcher count is formatted into the wawa_watching string.
        mTvPlayPeopleNum.setText(getString(R.string.wawa_watching, updateRoomInfo.getUsersCount()));
    }

    /**
     * 上机成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startGame(StartGame startGame) {
        // The countdown runs from the time in the event, and the coin balance is fetched again
        // because starting changes it.
        showPlaying(startGame.getTime());
        mPresent.getUserinfo();//更新币
    }

    /**
     * 币不足时弹出单次支付
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBuyBallResult(BuyBallBean buyBallBean) {
        // Code -1 opens the one-time payment dialog; the coin text is updated from the event
        // whatever the code.
        if (-1 == buyBallBean.getCode()) {
            showOnePayDialog();
        }
        mTvAllConins.setText(String.valueOf(buyBallBean.getUserCoins()));
    }

    /**
     * 抓取结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameResultExtra(ResultCallBackExtraBean bean) {
        // The settlement dialog closes and the panel returns to idle before either win or lose
        // dialog opens.
        showSettled();
        proofTime = bean.getTime();
        mTvProof.setVisibility(View.VISIBLE);
        if (1 == bean.getResult()) {
            EventBus.getDefault().post(new MusicType(2, classify));
            // With 3 or more lucky prizes and a positive prize WinPrize opens; with exactly 2
            // prizes WinProductDialog opens; everything else, such as 3 prizes with prize 0 or no
            // prize list, falls to the reused WinnerDialog.
            if (winPrizeBeans != null && winPrizeBeans.size() > 2 && bean.getPrize() > 0) {
                new WinPrize(this, R.style.dialog, bean.getPrize(), winPrizeBeans).show();
            } else if (winPrizeBeans != null && winPrizeBeans.size() == 2) {
                new WinProductDialog(this, R.style.dialog, winPrizeBeans, bean.getLuckyPrize(), mac_add, bean.getShare_url()).show();
            } else {
                if (winnerDialog == null) winnerDialog = new WinnerDialog(this, R.style.dialog, name);
                winnerDialog.showText(name, bean.getPt_num_total(), bean.getPt_num_own(), bean.getPt_con(), img, bean.getShare_url());
            }
        } else {
            // Music type 2 is posted for a win and 3 for a loss.
            EventBus.getDefault().post(new MusicType(3, classify));
            if (loseDialog == null) loseDialog = new LoseDialog(this, R.style.dialog, mac_add, classify);
            loseDialog.showText(name, bean.getPt_num_total(), bean.getPt_num_own(), bean.getPt_con());
            loseDialog.show();
        }
    }

    /**
     * 积分结算
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameResult(GamesResult gamesResult) {
        showSettled();
        // The score is compared as a string, so a score of 0 only settles the panel and opens no
        // lottery dialog.
        if (!"0".equals(String.valueOf(gamesResult.getScore()))) {
            EventBus.getDefault().post(new MusicType(2, classify));
            new LotteryDialog(this, R.style.dialog, String.valueOf(gamesResult.getScore()), String.valueOf(gamesResult.getUserScore()), classify).show();
        }
    }

    /**
     * 封顶
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTopPrize(TopPrize topPrize) {
        // End 1 stops and drops the dialog so the next TopPrize builds a new one; otherwise the
        // first event creates it and later ones add their score to it.
        if (1 == topPrize.getEnd()) {
            if (topPrizeDialog != null) {
                topPrizeDialog.Stop();
                topPrizeDialog.dismiss();
                topPrizeDialog = null;
            }
        } else if (topPrizeDialog == null) {
            topPrizeDialog = new TopPrizeDialog(this, R.style.dialog, topPrize.getScore(), classify);
            topPrizeDialog.show();
        } else {
            topPrizeDialog.addScore(topPrize.getScore());
        }
    }

    /**
     * 重置游戏状态,机器维护(room_state<0)时结束房间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetGameState(ResetGameStateBean resetGameStateBean) {
        // The panel always goes back to idle; only a negative room state also opens the dialog
        // that ends the room.
        showIdle();
        if (resetGameStateBean.getRoom_state() < 0) {
            new FinshActivityDialog(this, R.style.dialog, this).show();
        }
    }

    /**
     * 获得娃娃
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gainWawa(GainWawaBean gainWawaBean) {
        new GainWawaDialog(this, R.style.dialog, gainWawaBean.getContent(), gainWawaBean.getContent2(), gainWawaBean.getImage()).show();
    }

    /**
     * 幸运奖品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWinPrize(WinPrizeBean winPrizeBean) {
        // The list is kept for gameResultExtra, using the same thresholds: more than 2 prizes,
        // exactly 2, and nothing shown for fewer.
        winPrizeBeans = winPrizeBean.getData();
        if (winPrizeBeans.size() > 2) {
            new PrizeDisplayDialog(this, R.style.dialog, winPrizeBeans).show();
        } else if (winPrizeBeans.size() == 2) {
            new ProductDisplayDialog(this, R.style.dialog, winPrizeBeans, winPrizeBean.getMsg()).show();
        }
    }

    /**
     * 推荐其他房间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGameRoom(GameRoomBean gameRoomBean) {
        // The recommended room is handed to DefaultDialog, which gets "1" here where onBackPressed
        // passes "0".
        new DefaultDialog(this, R.style.dialog, "1", getString(R.string.wawa_other_room),
                getString(R.string.cancel), getString(R.string.wawa_go), gameRoomBean).show();
    }

    /**
     * 机器错误(占用,维护等)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void macError(String errmsg) {
        // Any String posted on the bus lands here and is shown as a short toast.
        Toast.makeText(this, errmsg, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLoadingView(LoadView loadView) {
        // Only 0 shows the mask; any other value, such as the 8 the main player posts, hides it.
        mIvLoading.setVisibility(loadView.getVisble() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTrophies(GetRoomTrophies getRoomTrophies) {
        // Every reply gets a new adapter built from its data.
        mRvTrophies.setAdapter(new WawaAdapter(getRoomTrophies.getData(), this));
    }

    @Override
    public void showMacBymacid(GetmacBymacid getmacBymacid) {
        // The server price replaces the intent value and the price text is redrawn from it.
        priceValue = getmacBymacid.getData().getPrice();
        mTvPrice.setText(getString(R.string.wawa_price, priceValue));
    }

    @Override
    public void onGetVideoproofSuccess(GetVideoProofBean getVideoProofBean) {
        Intent intent = new Intent(this, InnerBrowserActivity.class);
        intent.putExtra("url", getVideoProofBean.getData());
        intent.putExtra("title", getString(R.string.wawa_videoproof));
        startActivity(intent);
    }

    @Override
    public void onGetVideoProfError() {
        Toast.makeText(this, getResources().getString(R.string.wawa_videoproof_none), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetPayUrl(OnePayBean onePayBean) {

    }

    @Override
    public void getChangemacGiftSuccess(ChangeMacGiftBean changeMacGiftBean) {

    }

    @Override
    public void onGetConis(String coins) {
        // The balance is saved as well as shown, so initView reads the newest value the next time
        // a room opens.
        UserSaveDate.getSaveDate().setDate("coins", coins);
        mTvAllConins.setText(coins);
    }

    /**
     * Marks messages that carry an Alipay result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map) msg.obj);
                // 判断resultStatus 为9000则代表支付成功,以服务端通知为准
                Toast.makeText(WawaGameActivity.this, getResources().getString(TextUtils.equals(payResult.getResultStatus(), "9000") ? R.string.payok : R.string.payerror), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void getaliPaydata(String alipaydata) {
        // payV2 does not return until the payment finishes, so it runs on a new thread and its
        // result map travels back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(WawaGameActivity.this).payV2(alipaydata, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void getwchatPaydata(WxPayDataBean wxPayDataBean, int type) {
        // Type 1 is the QR-code flow chosen in onPayType; any other type launches WeChat in-app
        // payment.
        if (1 == type) {
            //二维码支付
            new GetPayCodeDialog(this, R.style.dialog_bottom_to_center, wxPayDataBean.getCode_url(), "￥" + priceValue / 10.0).show();
        } else {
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
            // Every request field is copied from the server's WxPayDataBean before the request is
            // sent through api.
            api.sendReq(req);
        }
    }

    @Override
    public void onPayType(int viewId) {
        // WeChat app payment asks with type 0 and QR payment with type 1, matching the branches in
        // getwchatPaydata; the dialog closes after any click, even one that matches no case.
        switch (viewId) {
            case R.id.dialog_iv_wchatpay://微信支付
                mPresent.getWxPayData1(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(mac_id), 0);
                break;
            case R.id.dialog_iv_wchatcodepay://二维码支付
                mPresent.getWxPayData1(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(mac_id), 1);
                break;
            case R.id.dialog_iv_alipay://支付宝支付
                mPresent.getAlipay1(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(mac_id));
                break;
            default:
                break;
        }
        onePayDialog.dismiss();
    }
}
