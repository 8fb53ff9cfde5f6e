// Stands in for the QR library's ZXingLibrary: nothing to set up for encoding.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
