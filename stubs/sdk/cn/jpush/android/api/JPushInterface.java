// Stands in for the push SDK's JPushInterface: there is no push service here, so it delivers nothing and setAlias reports a failure code on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    private static final int TIMEOUT = 6002;

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Empty here; the SDK's init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(TIMEOUT, alias, null);
            }
        });
    }
}
