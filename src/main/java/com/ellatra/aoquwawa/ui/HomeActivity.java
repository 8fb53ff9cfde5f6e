/*
 * Hosts the main screen: a bottom radio group switches between five fragments stacked in one
 * container, and a draggable animated first-recharge button and a draggable floating menu list sit
 * above them. On creation it binds ScoketServer, sets the decoding and screenshot preferences,
 * builds the fragments and registers itself with MainFragment as its account callback. When
 * MainFragment reports an account with resultCount 0, getFloatShow fetches the user config over
 * HTTP, stores it in floatButtonBean and posts message 0 to mHandler. The handler then builds the
 * menu rows on the main thread and may reveal the recharge button. Each menu row's id picks which
 * dialog a tap opens.
 */
package com.ellatra.aoquwawa.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import appUtil.ScoketServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.ui.free.PayFragment;
import com.ellatra.aoquwawa.ui.main.MainFragment;
import com.ellatra.aoquwawa.ui.main.adapter.HomeFloatAdapter;
import com.ellatra.aoquwawa.ui.main.bean.FloatBean;
import com.ellatra.aoquwawa.ui.main.bean.FloatButtonBean;
import com.ellatra.aoquwawa.ui.main.dialog.RankDialog;
import com.ellatra.aoquwawa.ui.main.dialog.RechargeDialog;
import com.ellatra.aoquwawa.ui.main.dialog.SignDialog;
import com.ellatra.aoquwawa.ui.my.MyFragment;
import com.ellatra.aoquwawa.ui.mydoll.MyDollsFragment;
import com.ellatra.aoquwawa.ui.mydoll.MyScoreShopFragment;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.ellatra.aoquwawa.util.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One object serves as the touch listener for both the recharge button and the menu list, the
 * click listener for the recharge button, the sign dialog's dismiss callback and MainFragment's
 * account callback.
 */
public class HomeActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, SignDialog.onDismissCallbackClickListener, MainFragment.callAccount {

    /**
     * Request code passed by request() when it asks for the install-packages permission; results
     * come back through onRequestPermissionsResult.
     */
    private static final int REQUEST_SDCARD = 1;
    FrameLayout mFlContent;
    RadioGroup mRgMain;
    //悬浮按钮位置
    private ImageView mIvFirstRecharge;
    private AnimationDrawable frameAnim;


    /**
     * Index order here must match the radio button ids 0 to 4 assigned in initView, because
     * showFragment treats the checked id as an index into this list.
     */
    private List<Fragment> fragmentList = new ArrayList();
    private MainFragment mMainFragment;
    private MyScoreShopFragment myScoreShopFragment;
    private PayFragment mPayFragment;
    private MyDollsFragment myDollsFragment;
    private MyFragment mMyFragment;

    /**
     * Stays true for 2000 ms after a first Back press; a second press inside that window finishes
     * the activity.
     */
    private boolean isExit;  //再按一次退出程序
    private boolean isMove = false;
    private SignDialog signdialog;
    private RankDialog rankDialog;
    private RechargeDialog rechargeDialog;// 充值
    private RechargeDialog FirstrechargeDialog;// 首冲
    private RecyclerView mRecyclerview;
    HomeFloatAdapter homeFloatAdapter;
    private ServiceConnection connection;

    /**
     * Last drag position computed in ACTION_MOVE; ACTION_UP writes left and top back as margins.
     * initView reads left before any drag, when it is still 0.
     */
    int left;
    int top;
    int right;
    int bottom;
    /**
     * Raw screen position at ACTION_DOWN, compared on ACTION_UP to tell a drag from a tap.
     */
    int startX;
    int startY;
    /**
     * Filled on ACTION_DOWN; ACTION_MOVE subtracts the first two from the finger position to get
     * the view's new top-left corner.
     */
    int[] touchOffsets = {0, 0, 0, 0};

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // On first launch the stored value is empty, so it is written once: "false" when
        // Common.isSupportMediaCodecHardDecoder() returns true, otherwise "true". Later launches
        // keep whatever was stored.
        String decoding = (String) SPUtils.get("decoding", "");
        if("".equals(decoding)) {
            SPUtils.put("decoding", Common.isSupportMediaCodecHardDecoder() ? "false" : "true");
            Log.e("decoding", Common.isSupportMediaCodecHardDecoder() +"--");
        }
        try {//启动聊天socket
            final Intent intent = new Intent(this, ScoketServer.class);
            // The connection is kept in a field so onDestroy can unbind the same object.
            bindService(intent, connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.i("ypz", "binder");
                    ScoketServer.ScoketBinder scoketBinder = (ScoketServer.ScoketBinder) service;
                    ScoketServer scoketServer = scoketBinder.scoketServer();
                    // The binder is cast to ScoketServer.ScoketBinder to reach the service
                    // instance, which is then handed the same intent used for binding.
                    scoketServer.onBind(intent);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.i("ypz", "not");
                }
            }, BIND_AUTO_CREATE);//绑定Service
        } catch (Exception e) {
            Log.i("ypz", "exB" + e.getMessage());
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Setting scaledDensity equal to density makes sp sizes render like dp for these
        // resources, so text ignores the system font scale.
        dm.scaledDensity = dm.density;

        // Any stored value other than "true", including an unset one, is normalized to "false".
        if( !"true".equals( SPUtils.get("screenshot", ""))){
             SPUtils.put("screenshot", "false");
        }

        mIvFirstRecharge = findViewById(R.id.iv_first_recharge);
        mIvFirstRecharge.setOnTouchListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvFirstRecharge.getLayoutParams();//最后是所在容器类型的layoutParams，嵌套在哪个容器里拿到它的layoutParams
        // Margins are in pixels; left is still 0 here, so the button starts at the left edge, 200
        // px from the top of its RelativeLayout.
        layoutParams.setMargins(left, 200, 0, 0);//4个参数按顺序分别是左上右下
        mIvFirstRecharge.setLayoutParams(layoutParams);

        mIvFirstRecharge.setOnClickListener(this);

        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setOnTouchListener(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        homeFloatAdapter = new HomeFloatAdapter(null);
        mRecyclerview.setAdapter(homeFloatAdapter);
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row ids come from setFloatData: 0 is the expand/collapse row, 1 sign-in, 2 rank,
                // 3 recharge.
                switch (homeFloatAdapter.getData().get(position).getId()) {
                    case 0: //展开或收回
                        // More than one row means the menu is expanded: the first row gets the add
                        // icon and rows are removed from index 1 until only the toggle row
                        // remains. With a single row, setFloatData appends the server-driven rows
                        // again.
                        if (homeFloatAdapter.getData().size() != 1) { //收回首位
                            homeFloatAdapter.getData().get(0).setImage(R.mipmap.mn_float_add);
                            homeFloatAdapter.notifyDataSetChanged();
                            while (homeFloatAdapter.getData().size() > 1) {
                                homeFloatAdapter.remove(1);
                            }
                        } else { //展开首位
                            homeFloatAdapter.getData().get(0).setImage(R.mipmap.mn_float_subtract);
                            homeFloatAdapter.notifyDataSetChanged();
                            setFloatData();
                        }
                        break;
                    case 1: //签到
                        if (signdialog == null) {
                            // Created once and reused, so Common.qdword and Common.qdday are read
                            // only at first creation; the dismiss listener is reattached on every
                            // show.
                            signdialog = new SignDialog(HomeActivity.this, R.style.dialog, Common.qdword, Common.qdday);
                        }
                        signdialog.setOnDismissCallbackClickListener(HomeActivity.this);
                        signdialog.show();
                        break;
                    case 2: //排行榜
                        // A new RankDialog is created on each tap and shown through the fragment
                        // manager with an empty tag.
                        rankDialog = new RankDialog();
                        rankDialog.show(getSupportFragmentManager(),"");
                        break;
                    case 3: //充值
                        if (rechargeDialog == null) {
                            // Built once with 8; the first-recharge button keeps its own instance
                            // built with 7.
                            rechargeDialog = new RechargeDialog(HomeActivity.this, R.style.dialog_bottom_to_center, 8);
                        }
                        rechargeDialog.show();
                        break;
                }
            }
        });
        mRecyclerview.setOnTouchListener(this);

        mFlContent = findViewById(R.id.fl_content);
        mRgMain = findViewById(R.id.rg_main);
        // Renumbers the radio buttons 0..n-1 so a checked id equals a fragmentList index, which
        // the checked-change listener and showFragment rely on.
        for (int i = 0; i < mRgMain.getChildCount(); i++) {
            mRgMain.getChildAt(i).setId(i);
        }

        if (mMainFragment == null) {
            mMainFragment = MainFragment.newInstance();
        }

        if (myScoreShopFragment == null) {
            myScoreShopFragment= MyScoreShopFragment.newInstance();
        }
        if (mPayFragment == null) {
            mPayFragment = PayFragment.newInstance("0");
        }

        if (myDollsFragment == null) {
            myDollsFragment = MyDollsFragment.newInstance();
        }

        if (mMyFragment == null) {
            mMyFragment = MyFragment.newInstance();
        }

        fragmentList.add(mMainFragment);
        fragmentList.add(myScoreShopFragment);
        fragmentList.add(mPayFragment);
        fragmentList.add(myDollsFragment);
        fragmentList.add(mMyFragment);
        // All five fragments are added in one transaction, with MainFragment added last so it is
        // drawn on top; they all stay visible until showFragment hides all but one.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mMyFragment).
                add(R.id.fl_content, myDollsFragment).add(R.id.fl_content, mPayFragment)
                .add(R.id.fl_content,myScoreShopFragment).add(R.id.fl_content, mMainFragment).commit();
        Anim();

        // Lets MainFragment call onCallBack, which is what starts loading the float menu config.
        mMainFragment.setmCallAccount(this);
    }

    @Override
    protected void initData() {
        // Shows MainFragment, hides the rest and checks the first radio button.
        showFragment(0);
    }

    @Override
    protected void initEvent() {

        mRgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is an index thanks to the renumbering in initView.
                showFragment(checkedId);
            }
        });
    }

    /**
     * Shows the fragment at checkedId and hides every other one in a single transaction.
     * commitAllowingStateLoss avoids an exception if state has already been saved. When called
     * from the listener the id is already checked, so check() does not fire the listener again.
     */
    private void showFragment(int checkedId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (checkedId == i) {
                fragmentTransaction.show(fragmentList.get(i));
            } else {
                fragmentTransaction.hide(fragmentList.get(i));
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
        mRgMain.check(checkedId);
    }


    private List<FloatBean> floatBeanList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();

        // Written as "true" on every resume, not only on first start.
        SPUtils.put("appbarrage_g", "true");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in initView with the stored connection.
        unbindService(connection);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed to the double-press exit logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            press2Back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: a press at 0 ms sets isExit and shows the toast, and a press at 1500 ms finishes. A
     * press at 2500 ms finds the flag already reset by the Timer thread and shows the toast again.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to every fragment in fragmentList, hidden or shown, so each
        // fragment must check requestCode itself.
        for (Fragment f : fragmentList) {
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void request() {
        // Asks for REQUEST_INSTALL_PACKAGES only when it is not yet granted, under request code
        // REQUEST_SDCARD.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_SDCARD);
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setFloatData();
                    // Reveals the recharge button only when data2 exists with type 3; nothing here
                    // hides it again.
                    if (floatButtonBean.getData2()!=null&&floatButtonBean.getData2().getType() == 3){
                        mIvFirstRecharge.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    // 首冲动画标签
    private void Anim() {
        // Builds a looping animation of 47 frames at 50 ms each, 2350 ms per cycle, and sets it as
        // the button's background.
        frameAnim = new AnimationDrawable();
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim01), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim02), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim03), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim04), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim05), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim06), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim7), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim08), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim09), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim10), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim11), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim12), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim13), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim14), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim15), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim16_240), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim17), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim18), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim19), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim20), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim21), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim22), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim23), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim24), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim25), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim26), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim27), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim28), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim29), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim30), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim31), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim32), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim33), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim34), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim35), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim36), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim37), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim38), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim39), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim40), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim41), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim42_67), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim43), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim44), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim45), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim46), 50);
        frameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_recharge_anim47), 50);
        frameAnim.setOneShot(false);
        mIvFirstRecharge.setBackgroundDrawable(frameAnim);
        if (frameAnim != null && !frameAnim.isRunning()) {
            frameAnim.start();

        }

    }

    //拖动悬浮按钮
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Raw coordinates are screen-based, so the deltas stay consistent while the view itself
        // moves under the finger.
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();

        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                //获取到距离view视图左边的坐标
                touchOffsets[0] = (int) motionEvent.getX();
                //获取到距离view视图顶边的坐标
                touchOffsets[1] = y - view.getTop();
                //获取到距离view视图右边的坐标
                touchOffsets[2] = view.getRight() + x;
                //获取到距离view视图低边的坐标
                touchOffsets[3] = view.getBottom() + y;
                break;

            case MotionEvent.ACTION_MOVE:
                left = x - touchOffsets[0];
                top = y - touchOffsets[1];
                right = x - touchOffsets[2];
                bottom = y - touchOffsets[3];
                //不让view移动出手机屏幕
                if (left < 0) left = 0;
                if (top < 0) top = 0;
                // layout() moves the view at once without a layout pass; a later layout pass would
                // snap it back, which is why ACTION_UP stores the position as margins.
                view.layout(left, top, left + view.getWidth(), top + view.getHeight());
                break;

            //设置view的坐标
            case MotionEvent.ACTION_UP:
                // A move of more than 2 px on either axis counts as a drag and its position is
                // stored as margins; a smaller move leaves the layout untouched.
                if (Math.abs(x - startX) > 2 || Math.abs(y - startY) > 2) {  //解决点击事件响应
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();//最后是所在容器类型的layoutParams，嵌套在哪个容器里拿到它的layoutParams
                    layoutParams.setMargins(left, top, 0, 0);//4个参数按顺序分别是左上右下
                    view.setLayoutParams(layoutParams);
                }
                break;

            default:
                break;
        }

        // Returning false passes every event on to the view's own handling, so its click and
        // item-click listeners still run.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the first-recharge button is registered with this listener; its dialog is created
        // once and reused.
        switch(view.getId()) {
            case R.id.iv_first_recharge://首冲
                if (FirstrechargeDialog == null) {
                    FirstrechargeDialog = new RechargeDialog(HomeActivity.this, R.style.dialog_bottom_to_center, 7);
                }
                FirstrechargeDialog.show();
                break;
        }
    }


    /**
     * Adds the toggle row (id 0, subtract icon) only when the adapter is empty, then appends one
     * row per recognized config entry and hands floatBeanList to the adapter.
     */
    private void setFloatData() {
        if (homeFloatAdapter.getData().size() == 0) {
            FloatBean floatBean0 = new FloatBean();
            floatBean0.setId(0);
            floatBean0.setImage(R.mipmap.mn_float_subtract);
            floatBeanList.add(floatBean0);
        }

        // Requires floatButtonBean to be loaded. It is set only by getFloatShow, and the
        // toggle row that can reach this path exists only after that load.
        for (FloatButtonBean.DataBean dataBean : floatButtonBean.getData()) {
            // Config type 1 becomes the rank row (id 2), type 2 the sign-in row (id 1) and type 4
            // the recharge row (id 3). State 0 uses the plain icon and any other state the "_s"
            // icon; unlisted types add nothing.
            switch (dataBean.getType()) {
                case 1: //排行榜
                    FloatBean floatBean2 = new FloatBean();
                    floatBean2.setId(2);
                    floatBean2.setImage(R.mipmap.mn_float_rank);
                    floatBeanList.add(floatBean2);
                    break;
                case 2: //签到
                    FloatBean floatBean = new FloatBean();
                    floatBean.setId(1);
                    floatBean.setImage(dataBean.getState() == 0 ? R.mipmap.mn_float_sign : R.mipmap.mn_float_sign_s);
                    floatBeanList.add(floatBean);
                    break;
                case 4:
                    FloatBean floatBean3 = new FloatBean();
                    floatBean3.setId(3);
                    floatBean3.setImage(dataBean.getState() == 0 ? R.mipmap.mn_float_gift : R.mipmap.mn_float_gift_s);
                    floatBeanList.add(floatBean3);
                    break;
            }
        }
        // Replaces the adapter's rows with floatBeanList and refreshes the list.
        homeFloatAdapter.setNewData(floatBeanList);
    }


    @Override
    public void onDismissCall() {
    }


    /**
     * Written on the OkHttp callback thread in getFloatShow and read on the main thread by
     * mHandler and setFloatData.
     */
    private FloatButtonBean floatButtonBean;

    private void getFloatShow(String account) {
        // GET request with the account as a query parameter; failures are ignored, so the menu
        // simply stays empty.
        HttpUtils.doGet(MyApi.PREFIX + "get_user_config?account=" + account, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string and parsed with Gson. Only errcode 0 posts
                // message 0; any other code leaves the bean stored but shows nothing, and parse
                // errors are printed.
                String info = response.body().string();
                Log.e("colin17", info);
                try {
                    Gson gson = new Gson();
                    floatButtonBean = gson.fromJson(info, FloatButtonBean.class);

                    if (floatButtonBean.getErrcode() == 0) {
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCallBack(String account, int resultCount) {
        // Only resultCount == 0 loads the float config; other values are only logged.
        Log.e("caonima", "次数-------------" + account + "*-----------" + resultCount);
        if (resultCount == 0) {
            getFloatShow(account);
        }
    }

}
