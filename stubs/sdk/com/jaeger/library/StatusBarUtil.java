// Stands in for the status bar library's StatusBarUtil: colours the status bar, darkened by the given alpha.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

public class StatusBarUtil {
    /**
     * Only the API 21+ path, unlike the library's KitKat fallback.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        float a = 1 - statusBarAlpha / 255f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5)));
    }
}
