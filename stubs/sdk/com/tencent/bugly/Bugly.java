// Stands in for the crash-report SDK's Bugly: init accepts the call and nothing is reported.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
