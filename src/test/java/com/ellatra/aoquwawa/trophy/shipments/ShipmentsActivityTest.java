/*
 * Robolectric tests for ShipmentsActivity, which is started with the account's trophies in the
 * data_ss extra. quote presses sure, waits for the postage dialog, reads its message and answers
 * it. The tests then check the toast, the finish and the orders the backend recorded, which they
 * fetch through Seed.get. shipsToTheChosenAddress also walks the CheckAddressActivity picker and
 * passes its result back before confirming. The picked address must survive that round trip and
 * must also carry over to the next shipment screen.
 */
package com.ellatra.aoquwawa.trophy.shipments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.delivery_address.checkadress.CheckAddressActivity;
import com.ellatra.aoquwawa.pay.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShipmentsActivityTest {

    private static ActivityController<ShipmentsActivity> open(String account, boolean gametype) {
        // The same Seed.trophies call is used again after shipping to check that the account has
        // nothing left to ship.
        Intent intent = new Intent().putParcelableArrayListExtra("data_ss", Seed.trophies(account));
        // The gametype extra is added only on request; postageQuoteAndPostageDue shows that it
        // leaves one item out of the quote.
        if (gametype) intent.putExtra("gametype", "true");
        return Robolectric.buildActivity(ShipmentsActivity.class, intent).setup();
    }

    /** Confirms, answers the postage dialog and returns its message. */
    private static String quote(ShipmentsActivity a, int button) throws Exception {
        // Resetting first stops getLatestDialog from returning a dialog left by an earlier quote,
        // which would end the wait at once.
        ShadowDialog.reset();
        a.findViewById(R.id.sure).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        String msg = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        // button is a DialogInterface constant, BUTTON_POSITIVE to go ahead or BUTTON_NEGATIVE to
        // back out.
        d.getButton(button).performClick();
        // Idling lets the button's handler, and anything it posts, run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return msg;
    }

    @Test
    public void shipsToTheChosenAddress() throws Exception {
        String account = Seed.guest();
        // The three units of good 1 make one row; two taps on its sum button later bring the row's
        // count to 3.
        Seed.wawa(account, 1, 3);
        Seed.addr(account, "A");
        Seed.addr(account, "B");
        ActivityController<ShipmentsActivity> c = open(account, false);
        ShipmentsActivity a = c.get();
        // The first seeded address, A, is awaited as the default before any change is made.
        Wait.until(() -> "A".equals(Seed.text(a, R.id.name)));
        RecyclerView rows = a.findViewById(R.id.recycleView);
        rows.getChildAt(0).findViewById(R.id.sum).performClick();
        rows.getChildAt(0).findViewById(R.id.sum).performClick();
        // The cost label is found through the sure button's parent; with three units it reads 0
        // followed by the coin suffix.
        assertEquals("0娃娃币", Seed.text((View) a.findViewById(R.id.sure).getParent(), R.id.num));

        a.findViewById(R.id.RL_address).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckAddressActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the exact intent the screen started, so it receives whatever
        // ShipmentsActivity sent.
        CheckAddressActivity check = Robolectric.buildActivity(CheckAddressActivity.class, pick).setup().get();
        RecyclerView list = check.findViewById(R.id.recyclerview);
        Wait.until(() -> list.getChildCount() == 2);
        // Row 1 holds B, the second address seeded.
        Seed.tap(list, list.getChildAt(1));
        Wait.until(check::isFinishing);
        // The picker's result code and data are handed back to the shipment screen unchanged, as
        // Android would deliver them.
        assertEquals(1001, shadowOf(check).getResultCode());
        shadowOf(a).receiveResult(pick, 1001, shadowOf(check).getResultIntent());
        // Cycling the lifecycle after the result checks that the picked address is not reset to
        // the default A on restart and resume.
        c.pause().stop().restart().start().resume();
        assertEquals("B", Seed.text(a, R.id.name));
        // The count chosen before leaving for the picker must also survive the round trip.
        assertEquals("3", Seed.text(rows.getChildAt(0), R.id.exchange));

        // With three units the message opens with the 3-item threshold text, and the positive
        // answer submits the shipment.
        assertTrue(quote(a, DialogInterface.BUTTON_POSITIVE).startsWith("满3个包邮"));
        Wait.until(a::isFinishing);
        assertEquals("发货申请已提交", ShadowToast.getTextOfLatestToast());
        // Submitting removes the shipped units from the account's trophies.
        assertTrue(Seed.trophies(account).isEmpty());
        // This reads the orderid of the newest order on page 1, and the order's items must carry
        // the addr recorded for B.
        String order = new JSONObject(Seed.get("my_order_result_call?account=" + account + "&page=1")).getJSONArray("data").getJSONObject(0).getString("orderid");
        assertTrue(Seed.get("my_order_item_call?account=" + account + "&orderId=" + order).contains("\"addr\":\"BRoad\""));

        // the next shipment screen keeps the picked address
        Seed.wawa(account, 1, 3);
        // A fresh screen with no picker round trip must still default to B.
        ShipmentsActivity next = open(account, false).get();
        assertEquals("B", Seed.text(next, R.id.name));
        View more = ((RecyclerView) next.findViewById(R.id.recycleView)).getChildAt(0).findViewById(R.id.sum);
        more.performClick();
        more.performClick();
        // The returned message is ignored here; only the address on the resulting order is
        // checked.
        quote(next, DialogInterface.BUTTON_POSITIVE);
        Wait.until(next::isFinishing);
        order = new JSONObject(Seed.get("my_order_result_call?account=" + account + "&page=1")).getJSONArray("data").getJSONObject(0).getString("orderid");
        assertTrue(Seed.get("my_order_item_call?account=" + account + "&orderId=" + order).contains("\"addr\":\"BRoad\""));
    }

    @Test
    public void postageQuoteAndPostageDue() throws Exception {
        String account = Seed.guest();
        // Four goods with one unit each are seeded.
        for (int g = 1; g <= 4; g++) Seed.wawa(account, g, 1);
        ShipmentsActivity a = open(account, true).get();
        // gametype leaves one item out of the quote: 3 of 4, on every tap
        assertTrue(quote(a, DialogInterface.BUTTON_NEGATIVE).startsWith("满3个包邮"));
        assertTrue(quote(a, DialogInterface.BUTTON_NEGATIVE).startsWith("满3个包邮"));

        account = Seed.guest();
        Seed.wawa(account, 1, 1);
        // A single unit is below the threshold, so the dialog asks for postage and offers a
        // top-up; the positive answer opens PayActivity.
        ShipmentsActivity one = open(account, false).get();
        assertTrue(quote(one, DialogInterface.BUTTON_POSITIVE).contains("去充值"));
        assertEquals(PayActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
    }
}
