/*
 * Helpers shared by the ui tests. account and home both press the login screen's guest button and
 * wait for the home intent it starts; home also registers a ScoketServer so that HomeActivity's
 * bind connects. get sends plain GETs for test setup, next skips permission prompts among started
 * screens, and row finds a laid-out list row. tap converts a view's window position into list
 * coordinates, sends a down/up pair and then idles the main looper, so click handlers have run by
 * the time it returns.
 */
package com.ellatra.aoquwawa.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import appUtil.ScoketServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.user.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Test helper: a fresh guest through the login screen's guest button, then the home screen it opens. */
public final class Guest {
    private Guest() {
    }

    /** A fresh guest account, saved as the app's account; returns the home intent the login screen starts. */
    public static Intent account() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_youke).performClick();
        ShadowActivity s = shadowOf(login);
        // The one-element array lets the lambda store the intent it polled, because a captured
        // local must be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value must be kept on the
        // first poll that is not null.
        Wait.until(() -> (next[0] = s.getNextStartedActivity()) != null);
        return next[0];
    }

    /** A GET to the HTTP stand-in (for a test's own setup); returns the reply body. */
    public static String get(String pathAndQuery) {
        // try-with-resources closes the stream even when the read fails.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:18080/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // The IOException is wrapped so callers need no throws clause, and a failed setup
            // request fails the test.
            throw new RuntimeException(e);
        }
    }

    public static ActivityController<HomeActivity> home() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_youke).performClick();
        ShadowActivity s = shadowOf(login);
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = s.getNextStartedActivity()) != null);
        // The host binds no service by itself: hand HomeActivity the service Android would create.
        Intent bind = new Intent(login, ScoketServer.class);
        // The service is created and its binder is registered for this intent, so a later
        // bindService call with a matching intent connects to it; HomeActivityTest expects exactly
        // one bound connection.
        ScoketServer server = Robolectric.buildService(ScoketServer.class, bind).create().get();
        shadowOf(login.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), server.onBind(bind));
        // HomeActivity is built from the intent the login screen started, so it gets the extras
        // that login set.
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
    }

    /** The next screen the activity started, past the permission prompts the app asks for. */
    public static Intent next(Activity activity) {
        Intent i;
        do {
            i = shadowOf(activity).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** A finger tap (down, up) on the list row that shows data position {@code position}. */
    public static void tap(RecyclerView list, int position) {
        tap(list, row(list, position));
    }

    /** The laid-out row view of data position {@code position}. */
    public static View row(RecyclerView list, int position) {
        // Measuring and laying out with fixed specs (1080 wide, up to 4000 high) binds the rows
        // even when the activity was never made visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        // BaseQuickAdapter places its header views before the data, so with one header, data
        // position 0 is adapter position 1.
        int header = list.getAdapter() instanceof BaseQuickAdapter ? ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount() : 0;
        // A position with no bound holder returns null, which shows up here as a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position + header).itemView;
    }

    /** A finger tap on {@code target}, a view inside {@code list}. */
    public static void tap(RecyclerView list, View target) {
        int[] a = new int[2], b = new int[2];
        list.getLocationInWindow(a);
        target.getLocationInWindow(b);
        // The events go to the list in its own coordinates, so the target's centre is taken
        // relative to the list; a list at (0,100) and a 40×40 target at (20,160) give (40,80).
        float x = b[0] - a[0] + target.getWidth() / 2f, y = b[1] - a[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down by 50 ms, well inside the long-press timeout, so it reads
        // as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
