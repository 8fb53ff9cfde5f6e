/*
 * Static pair of steps. registerBroadcast installs one app-wide receiver for finished downloads,
 * and downloadApk enqueues the apk and stores its id in downloadId. When a completion broadcast
 * carries that id, the receiver asks DownloadManager for the file's Uri and starts the package
 * installer on it. Registration must happen before the download finishes, or its completion is
 * missed.
 */
package appUtil;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads the new apk with the system DownloadManager and opens the installer when it is done.
 */
public class DownloadApk {
    /**
     * Id of the latest enqueued apk; it is -1 until downloadApk runs, and each call replaces it,
     * so only the last download opens the installer.
     */
    private static long downloadId = -1;
    private static BroadcastReceiver receiver;

    public static void registerBroadcast(Context context) {
        // Only one receiver is ever registered, however often this is called.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Completions of any other download are ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                // When the manager gives no Uri, nothing is opened.
                if (apk != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(apk, "application/vnd.android.package-archive");
                    // The read grant lets the installer open the content Uri owned by the download
                    // provider.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(install);
                }
            }
        };
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static void downloadApk(Context context, String url, String title, String appName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = manager.enqueue(request);
    }
}
