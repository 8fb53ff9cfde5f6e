/*
 * Robolectric tests for TrophyActivity. open gives a new account one unit per listed good through
 * Seed, builds the screen and waits until the list is bound. The tests then tap and click, and
 * idle the main looper before they read any state. listTicksSelectAllAndShip covers the header
 * count, ticking one row, select-all and the hand-off to ShipmentsActivity. bigDollIsNotExchanged
 * covers the toast that blocks an exchange.
 */
package com.ellatra.aoquwawa.trophy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.trophy.shipments.ShipmentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class TrophyActivityTest {

    /** Opens the won-dolls screen for a fresh account holding the given goods, with its list loaded. */
    public static TrophyActivity open(int... goods) {
        String account = Seed.guest();
        // Each array entry is seeded as one unit, so a good listed twice is seeded twice;
        // listTicksSelectAllAndShip expects those units merged into one row whose total is 2.
        for (int g : goods) Seed.wawa(account, g, 1);
        TrophyActivity a = Robolectric.buildActivity(TrophyActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The list has one row per distinct good, so open(1, 1, 2) gives kinds = 2.
        long kinds = IntStream.of(goods).distinct().count();
        // Both counts are awaited because the data and the laid-out children arrive separately;
        // the child count must exceed kinds because the header is a child too, so 2 goods need at
        // least 3 children.
        Wait.until(() -> Seed.rows(list) == kinds && list.getChildCount() > kinds);
        return a;
    }

    /** The bottom buttons (rows hold views with the same ids). */
    static View bar(TrophyActivity a, int id) {
        // The lookup starts from the shipments button's parent, so it searches only the bottom bar
        // and cannot match a row view that reuses the same id.
        return ((View) a.findViewById(R.id.shipments).getParent()).findViewById(id);
    }

    @Test
    public void listTicksSelectAllAndShip() {
        TrophyActivity a = open(1, 1, 2);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // header + two goods (good 1 twice)
        assertEquals(3, list.getAdapter().getItemCount());
        // The header reads the gongzhuadao string, then the number of units (3, from goods 1, 1,
        // 2), then the ci string.
        assertEquals(a.getString(R.string.gongzhuadao) + "3" + a.getString(R.string.ci), Seed.text(list.getChildAt(0), R.id.num));
        Seed.tap(list, list.getChildAt(1).findViewById(R.id.checkbox));
        // Idling runs whatever the tap queued on the main looper before getSave is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.getSave().size());
        // tv_click selects every row, so the saved selection grows from one good to both.
        a.findViewById(R.id.tv_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.getSave().size());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.checkbox)).isChecked());
        // Entry 0 is good 1, which was seeded twice, so its total is 2.
        assertEquals(2, a.getSave().get(0).getTotal());
        a.findViewById(R.id.shipments).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShipmentsActivity.class.getName(), next.getComponent().getClassName());
        // The selection reaches ShipmentsActivity under the data_ss extra, the key that
        // ShipmentsActivityTest fills when it opens that screen directly.
        assertTrue(next.hasExtra("data_ss"));
    }

    @Test
    public void bigDollIsNotExchanged() {
        // Good 7 is selected through select-all, so the exchange click has a selection to act on.
        TrophyActivity a = open(7);
        a.findViewById(R.id.tv_click).performClick();
        // The bar helper is used because rows also hold a view with the exchange id.
        bar(a, R.id.exchange).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.outBigDoll), ShadowToast.getTextOfLatestToast());
    }
}
