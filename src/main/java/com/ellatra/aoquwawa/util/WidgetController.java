/*
 * Sets a view's layout size in pixels and measures a view's natural size. setViewSize edits the
 * view's existing LayoutParams, so the view must already have them, such as from being added to a
 * parent.
 */
package com.ellatra.aoquwawa.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View sizes in pixels. getWidth and getHeight measure the view, so they work before layout.
 */
public class WidgetController {

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static int getWidth(View view) {
        // Passing UNSPECIFIED for both axes measures the size the view wants with no parent limit,
        // so a result can exceed the screen.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static int getHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }
}
