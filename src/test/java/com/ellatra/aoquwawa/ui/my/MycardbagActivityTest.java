/*
 * Follows a score purchase into the card bag. A guest is seeded with an address and score, buys
 * good 6 on the details screen, confirms, and follows the success dialog's link to
 * MycardbagActivity. The card bag is then built from that intent. Its first card shows click_open
 * until tapped and then reveals a password and expiry. Switching between the two card types
 * filters the list.
 */
package com.ellatra.aoquwawa.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.main.BabyDetailsActivity;
import com.ellatra.aoquwawa.ui.main.ExchangeSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MycardbagActivityTest {

    /**
     * The row index counts laid-out children of the list, which is why the tests first wait for
     * the child count.
     */
    private static String text(RecyclerView list, int row, int id) {
        return Seed.text(list.getChildAt(row), id);
    }

    @Test
    public void scoreBuysACardThatTheCardBagReveals() {
        String account = Seed.guest();
        // The details header shows the seeded address name, and waiting for "A" confirms the
        // details data has loaded.
        Seed.addr(account, "A");
        Seed.score(account, 12);
        // All extras are strings. Good id "6" with score "600" is the item bought here.
        Intent good = new Intent().putExtra("name", "宝贝详情").putExtra("type", "1").putExtra("score", "600").putExtra("goodid", "6");
        BabyDetailsActivity details = Robolectric.buildActivity(BabyDetailsActivity.class, good).setup().get();
        Wait.until(() -> "A".equals(Seed.text(details, R.id.headview_tv_name)));
        // Two simulated seconds let delayed work on the details screen finish before the exchange
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        details.findViewById(R.id.tv_exchange).performClick();
        // The first dialog asks for confirmation. The purchase result arrives asynchronously as a
        // second dialog, of type ExchangeSuccessDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ExchangeSuccessDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        TextView ask = done.findViewById(R.id.dialog_tv_content);
        assertEquals("是否去我的卡包", ask.getText().toString());
        // The dialog's content text is itself the clickable link to the card bag.
        ask.performClick();
        Intent bag = shadowOf(details).getNextStartedActivity();
        assertEquals(MycardbagActivity.class.getName(), bag.getComponent().getClassName());

        MycardbagActivity a = Robolectric.buildActivity(MycardbagActivity.class, bag).setup().get();
        RecyclerView types = a.findViewById(R.id.rv_cardtype), cards = a.findViewById(R.id.recyclerview);
        // Two type tabs and exactly one card, with the list ended, before the card is inspected.
        Wait.until(() -> types.getChildCount() == 2 && cards.getChildCount() == 1 && Seed.ended(cards));
        assertEquals(a.getString(R.string.click_open), text(cards, 0, R.id.item_tv_cardpwd));
        Seed.tap(cards, cards.getChildAt(0).findViewById(R.id.item_tv_cardpwd));
        // The tap reloads the list, so the wait requires one card again with its text changed from
        // click_open.
        Wait.until(() -> cards.getChildCount() == 1 && !a.getString(R.string.click_open).equals(text(cards, 0, R.id.item_tv_cardpwd)) && Seed.ended(cards));
        assertNotEquals("", text(cards, 0, R.id.item_tv_cardpwd));
        // Expiry is shown to the minute, with a four-digit year and no seconds.
        assertTrue(text(cards, 0, R.id.item_tv_expiretime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // The second type has no cards and the first still has the bought one, so switching tabs
        // refilters the same data.
        Seed.tap(types, types.getChildAt(1));
        Wait.until(() -> Seed.rows(cards) == 0);
        Seed.tap(types, types.getChildAt(0));
        Wait.until(() -> Seed.rows(cards) == 1);
    }
}
