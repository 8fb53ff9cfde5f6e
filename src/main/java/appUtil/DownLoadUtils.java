/*
 * A lazily created singleton holds the application context, so it does not keep any screen alive.
 * Callers check canDownload first and, when it is false, can send the user to the download
 * provider's settings page through skipToDownloadManager.
 */
package appUtil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Whether the system download manager can be used, and a way to its settings to turn it on.
 */
public class DownLoadUtils {
    private static final String DOWNLOAD_PACKAGE = "com.android.providers.downloads";
    private static DownLoadUtils downLoadUtils;
    private Context context;

    private DownLoadUtils(Context context) {
        this.context = context;
    }

    /**
     * The first caller creates the instance; contexts passed on later calls are ignored.
     */
    public static DownLoadUtils getInstance(Context context) {
        if (downLoadUtils == null) {
            downLoadUtils = new DownLoadUtils(context.getApplicationContext());
        }
        return downLoadUtils;
    }

    public boolean canDownload() {
        try {
            // Any state other than the three disabled ones, the default state included, counts as
            // usable.
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PACKAGE);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // getApplicationEnabledSetting throws this when the package is not installed, so a
            // missing download provider counts as unavailable.
            return false;
        }
    }

    public void skipToDownloadManager() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + DOWNLOAD_PACKAGE));
        // NEW_TASK is required because the stored context is the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
