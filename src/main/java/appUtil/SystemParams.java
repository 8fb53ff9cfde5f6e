/*
 * init must run before any read of sp, which stays null until then.
 */
package appUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app-wide settings file that SPUtils reads and writes; opened once when the app starts.
 */
public class SystemParams {
    public static final String NAME = "system_params";
    public static SharedPreferences sp;

    public static void init(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
