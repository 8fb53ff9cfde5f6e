/*
 * Sends the push receiver a received message, a received notification and an opened notification,
 * each without the extras field, and checks that the opened notification starts HomeActivity. The
 * broadcasts are only delivered once the main looper is idled, so the assertion has to come after
 * the idle.
 */
package com.ellatra.aoquwawa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ellatra.aoquwawa.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /** A push as the push SDK broadcasts it to the app, with no extras field. */
    private static Intent push(String action) {
        // The category has to match the one the receiver's filter declares, or the broadcast never
        // reaches it. Both MESSAGE and ALERT are set so that every action has its text.
        return new Intent("cn.jpush.android.intent." + action).addCategory("com.ellatra.lipsticka")
                .putExtra("cn.jpush.android.MESSAGE", "hi").putExtra("cn.jpush.android.ALERT", "hi");
    }

    @Test
    public void pushWithoutExtrasIsTakenAndItsNotificationOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push("MESSAGE_RECEIVED"));
        app.sendBroadcast(push("NOTIFICATION_RECEIVED"));
        app.sendBroadcast(push("NOTIFICATION_OPENED"));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the first queued start, so only the first activity started
        // during the three broadcasts is checked.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
