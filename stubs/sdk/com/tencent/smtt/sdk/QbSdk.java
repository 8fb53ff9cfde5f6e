// Stands in for the browser-core SDK's QbSdk: no browser core is loaded, the system WebView stays in use.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Both callbacks run at once, before this returns, unlike the SDK's later reports.
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
