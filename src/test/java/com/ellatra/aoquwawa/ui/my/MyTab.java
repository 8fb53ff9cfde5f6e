/*
 * Shared helpers for the my-tab tests. home starts a guest on the home screen, waits for login to
 * save a userid, then switches to the my tab and waits until its name label is shown. open clicks
 * an entry and hands back the intent it starts. layout gives a view a fixed size off-window, and
 * pull sends a synthetic downward drag.
 */
package com.ellatra.aoquwawa.ui.my;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.Guest;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;

import org.robolectric.android.controller.ActivityController;

/** A new guest from the app's start on tab 4 (the my tab), its entries, and a full-screen layout of a list. */
public final class MyTab {
    private MyTab() {
    }

    public static HomeActivity home() {
        return home(Guest.home().visible());
    }

    /**
     * The controller must already be created and visible. The userid wait comes first because the
     * tab shows that user's data.
     */
    public static HomeActivity home(ActivityController<HomeActivity> started) {
        HomeActivity home = started.get();
        Wait.until(() -> !UserSaveDate.getSaveDate().getDate("userid").isEmpty());
        ((RadioGroup) home.findViewById(R.id.rg_main)).check(4);
        // isShown is true only when the view and all its ancestors are visible, which confirms the
        // tab is in front.
        Wait.until(() -> home.findViewById(R.id.my_tv_name).isShown());
        return home;
    }

    /** Taps an entry of the my tab and returns the intent it starts. */
    public static Intent open(HomeActivity home, int entry) {
        home.findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    public static void layout(View v) {
        // An exact 1080×1920 measure and layout give a detached view real bounds, so its children
        // can be laid out and hit by touches.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Pulls a list down far enough to refresh it. */
    public static void pull(View v) {
        // All events share downTime t, and eventTime grows with y so the drag moves forward in
        // time.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        // Sixteen moves, from y 150 to 900 in steps of 50, after a down at y 100: an 800-pixel
        // pull, released at t+1000.
        for (int y = 150; y <= 900; y += 50) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 500, 900, 0));
    }
}
