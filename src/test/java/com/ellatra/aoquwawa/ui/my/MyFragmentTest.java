/*
 * Checks the my tab of the home screen for a fresh guest. The profile labels must match the user
 * record that the server returns, and every entry must start its own screen. Push broadcasts using
 * the JPush action strings must show and clear the message mark and route opened notifications.
 * MyTab reaches the tab and turns each entry click into the intent it starts.
 */
package com.ellatra.aoquwawa.ui.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.games.record.GameRecordActivity;
import com.ellatra.aoquwawa.invite.InviteActivity;
import com.ellatra.aoquwawa.invite.scanneiInviter.ScannerInviterActivity;
import com.ellatra.aoquwawa.message.MessageActivity;
import com.ellatra.aoquwawa.myintegral.MyIntegralActivity;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.feedback.FeedbackActivity;
import com.ellatra.aoquwawa.user.myorder.MyOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void showsUserInfoAndOpensEveryEntry() throws Exception {
        HomeActivity home = MyTab.home();
        // The account that login saved in UserSaveDate is used to fetch the same user straight
        // from the server, so the expected name and id come from the server and are not
        // hard-coded.
        JSONObject user = new JSONObject(Seed.get("get_user_info?account=" + UserSaveDate.getSaveDate().getDate("account"))).getJSONObject("data");
        TextView id = home.findViewById(R.id.my_tv_id);
        // The id label fills in after a network load, so it is waited on before the other labels
        // are read. A new guest is expected to show 100 coins and a score of 0.
        Wait.until(() -> id.getText().toString().equals("ID：" + user.optString("userid")));
        assertEquals(user.getString("name"), ((TextView) home.findViewById(R.id.my_tv_name)).getText().toString());
        assertEquals("娃娃币：100", ((TextView) home.findViewById(R.id.my_tv_coins)).getText().toString());
        assertEquals("积分：0", ((TextView) home.findViewById(R.id.my_tv_score)).getText().toString());
        // entries and screens are parallel arrays: entries[i] must start screens[i], so a new
        // entry has to be added to both at the same index.
        int[] entries = {R.id.my_tv_gamerecord, R.id.my_tv_order, R.id.my_tv_cardbag, R.id.my_tv_exchangeshop, R.id.my_tv_integral,
                R.id.my_tv_message, R.id.my_tv_feedback, R.id.my_tv_invite, R.id.my_tv_bindinvitor};
        Class<?>[] screens = {GameRecordActivity.class, MyOrderActivity.class, MycardbagActivity.class, ExchangeShopActivity.class, MyIntegralActivity.class,
                MessageActivity.class, FeedbackActivity.class, InviteActivity.class, ScannerInviterActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each open call takes the next started intent off the activity's queue, so every pass
            // of the loop checks exactly the start caused by its own click.
            assertEquals(screens[i].getName(), MyTab.open(home, entries[i]).getComponent().getClassName());
        }
    }

    @Test
    public void pushMarksTheMessagesEntryAndOpensTheScreenItNames() {
        HomeActivity home = MyTab.home();
        Application app = home.getApplication();
        View mark = home.findViewById(R.id.my_iv_msgmark);
        assertEquals(View.GONE, mark.getVisibility());
        // A received notification carrying an empty JSON extra is enough to show the mark. Idling
        // the looper delivers the broadcast before the check.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.EXTRA", "{}"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(MessageActivity.class.getName(), MyTab.open(home, R.id.my_tv_message).getComponent().getClassName());
        // Opening the message entry hides the mark again.
        assertEquals(View.GONE, mark.getVisibility());

        // Payload with type 1 opens messages, while type 0 and a payload without data both open
        // home. Each started intent must carry its payload through unchanged.
        String[] extras = {"{\"data\":{\"type\":1}}", "{\"data\":{\"type\":0}}", "{}"};
        Class<?>[] opens = {MessageActivity.class, HomeActivity.class, HomeActivity.class};
        for (int i = 0; i < extras.length; i++) {
            app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extras[i]));
            ShadowLooper.idleMainLooper();
            // The receiver starts activities from the application context, so the intent is read
            // from the application's shadow rather than the activity's.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
            assertEquals(extras[i], next.getStringExtra("cn.jpush.android.EXTRA"));
        }
    }
}
