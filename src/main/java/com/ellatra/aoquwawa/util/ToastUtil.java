/*
 * Three ways to show a short toast: default placement, centred, or bare white text centred. Each
 * posts its work to a new Handler on the main looper, so the call returns at once and the toast is
 * built and shown on the main thread.
 */
package com.ellatra.aoquwawa.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts. Each is posted to the main thread, so callers may use it from any thread.
 */
public class ToastUtil {
    public static void show(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showCenter(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                // CENTER with zero offsets moves the toast from its default lower position to the
                // middle of the screen.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * The text alone, with no toast background.
     */
    public static void showToastnoBg(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView textView = new TextView(context);
                textView.setText(msg);
                textView.setTextColor(Color.WHITE);
                // Built with the constructor rather than makeText so setView can replace the
                // standard layout, which is also why the duration must be set here.
                Toast toast = new Toast(context);
                toast.setView(textView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
