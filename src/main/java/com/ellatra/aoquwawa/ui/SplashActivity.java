package com.ellatra.aoquwawa.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.ui.main.CattleGameWebActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.login.LoginActivity;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {
    private Handler handler = new Handler();

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Log.e("测试", UserSaveDate.getSaveDate().getDate("account"));
        // After 1000 ms, a non-empty saved "account" opens CattleGameWebActivity and an empty one
        // opens LoginActivity. finish() removes the splash so Back does not return to it. Leaving
        // the splash before then cancels it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!"".equals(UserSaveDate.getSaveDate().getDate("account"))) {
                    startActivity(new Intent(SplashActivity.this, CattleGameWebActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }, 1000);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
