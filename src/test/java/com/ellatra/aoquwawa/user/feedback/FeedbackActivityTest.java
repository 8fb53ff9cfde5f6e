/*
 * Builds the feedback screen from the intent MyTab.open gives for the my_tv_feedback entry, then
 * checks that tapping subhead with an empty box only shows the tianxiefankui toast, while tapping
 * it after typing text shows fanxiefankui and finishes the activity.
 */
package com.ellatra.aoquwawa.user.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.my.MyTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendsTheTextAndRefusesEmptyText() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, MyTab.open(MyTab.home(), R.id.my_tv_feedback)).setup().get();
        feedback.findViewById(R.id.subhead).performClick();
        // Runs the posted main-looper work so the toast from the first click exists before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(feedback.getString(R.string.tianxiefankui), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback)).setText("娃娃机很好玩");
        feedback.findViewById(R.id.subhead).performClick();
        // The second send completes asynchronously, so the test polls for finishing instead of
        // checking at once.
        Wait.until(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.fanxiefankui), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
