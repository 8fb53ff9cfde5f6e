/*
 * Returning false from onTouchEvent without calling super drops every touch, so only code that
 * sets the progress moves the thumb.
 */
package com.ellatra.aoquwawa.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar that only shows progress; touches do not move it.
 */
public class MySeekBar extends SeekBar {

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
