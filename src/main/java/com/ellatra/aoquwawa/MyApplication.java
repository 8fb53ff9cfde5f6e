/*
 * Application entry point that, on process start, initialises the chat, swipe-back, QR, X5 web,
 * image, storage, push, sharing and crash-reporting libraries, then starts GameServer.
 * UserSaveDate and SystemParams are initialised before any saved setting is read, because the
 * first-run block reads and writes through UserSaveDate. The static context set at the top of
 * onCreate is what other classes reach through getContext. The resource configuration is reset
 * last, after all libraries are set up.
 */
package com.ellatra.aoquwawa;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import appUtil.GameServer;
import appUtil.ScoketServer;
import appUtil.SystemParams;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.PlatformConfig;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.ellatra.aoquwawa.user.UserSaveDate;

import io.rong.imkit.RongIM;

public class MyApplication extends MultiDexApplication{

    /**
     * Set at the start of onCreate, so it is null only before the Application object is created;
     * it holds the application context, not an Activity.
     */
    public static Context mContext;
    public static Context getContext(){
        return  mContext;
    }

    private GameServer gameServer;
    private ScoketServer scoketServer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any library init so that code called from those inits can already use
        // getContext.
        MyApplication.mContext = this;

        RongIM.init(this);
       //初始化侧滑返回
        BGASwipeBackHelper.init(this, null);
       //初始化二维码配置   
        ZXingLibrary.initDisplayOpinion(this);

        //预加载x5内核
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            // Only logs whether the X5 core or the system WebView ended up in use; startup does
            // not wait for this callback.
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调
                Log.e("app", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), callback);


        Fresco.initialize(this);
        UserSaveDate.init(this);
        SystemParams.init(this);
        try {
            // Until isUsed is set (first run, or after the saved data is cleared) the defaults are
            // written, as LoginActivity does. Volumes are set to 5 only when no account is stored.
            if (!UserSaveDate.getSaveDate().getGameSetting("isUsed")) {
                UserSaveDate.getSaveDate().setGameSetting("isUsed", true);
                UserSaveDate.getSaveDate().setGameSetting("isMusicBg", true);
                UserSaveDate.getSaveDate().setGameSetting("isGameBg", true);
                UserSaveDate.getSaveDate().setGameSetting("isGameVideo", true);
                UserSaveDate.getSaveDate().setGameSetting("isGameVib", false);

                // An empty stored account is treated as "never logged in", so an existing user's
                // volume choices are kept.
                if ("".equals(UserSaveDate.getSaveDate().getDate("account"))) {

                    UserSaveDate.getSaveDate().setGameInt("effectVolume", 5);
                    UserSaveDate.getSaveDate().setGameInt("musicVolume", 5);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
            // Started after the default settings are written, so the service sees them on first
            // run.
            startService(new Intent(this,GameServer.class));


//分享
        PlatformConfig.setWeixin(getResources().getString(R.string.wchatid), getResources().getString(R.string.wchatsecret));//微信
        PlatformConfig.setQQZone(getResources().getString(R.string.qqid), getResources().getString(R.string.qqkey));//qq
        PlatformConfig.setSinaWeibo(getResources().getString(R.string.sinakey), getResources().getString(R.string.sinasecreet),
                getResources().getString(R.string.sinaurl));//新浪

        // The final false turns off Bugly's debug mode, while JPush below runs with debug logging
        // on.
        Bugly.init(getApplicationContext(), getResources().getString(R.string.buglyid), false);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // 将资源配置重置为默认值
        Resources res =super.getResources();
        // setToDefaults sets the font scale back to 1, so the app's resources ignore the user's
        // system font-size setting from here on.
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only a request to the VM to collect garbage; it runs on every trim level, including
        // low-severity ones.
        System.gc();

    }

    /**
     * Matches this process's pid against the running app processes and returns its name, or null
     * when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

}
