/*
 * One static lookup of the installed package's versionName through PackageManager.
 */
package appUtil;

import android.content.Context;
import android.content.pm.PackageManager;

public class MyStatusUtil {

    /**
     * The app's versionName, e.g. "1.02"; "" if it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only versionName is needed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
