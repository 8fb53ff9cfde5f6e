/*
 * Adds no behaviour over WebView; the only constructor takes an AttributeSet, as layout inflation
 * supplies.
 */
package com.ellatra.aoquwawa.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView that shows a machine's http video stream in the game room.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
