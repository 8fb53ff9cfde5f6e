/*
 * Writes an exception's full stack trace to the error log under the tag LogTool.
 */
package com.ellatra.aoquwawa.util;

import android.util.Log;

public class LogTool {
    public static void ex(Exception e) {
        Log.e("LogTool", Log.getStackTraceString(e));
    }
}
