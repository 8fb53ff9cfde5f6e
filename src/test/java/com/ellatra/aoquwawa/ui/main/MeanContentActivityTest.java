/*
 * Tests of the category room list, which is opened with "name" and "classid" extras. open() saves
 * a guest account, builds the activity, checks that the toolbar shows the name and waits for the
 * expected count of rooms. The tests then page, refresh and tap rows. The grid from the local
 * server differs by classid: category "1" holds 4 rooms, one of them in maintenance, and category
 * "2" holds 2 coin rooms.
 */
package com.ellatra.aoquwawa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.games.CoinFactoryGameActivity;
import com.ellatra.aoquwawa.games.WawaGameActivity;
import com.ellatra.aoquwawa.ui.Guest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeanContentActivityTest {

    /**
     * rooms is the size of page 1 for that classid. The wait fails if a different count arrives.
     */
    private MeanContentActivity open(String name, String classid, int rooms) {
        Guest.account();
        MeanContentActivity a = Robolectric.buildActivity(MeanContentActivity.class,
                new Intent().putExtra("name", name).putExtra("classid", classid)).setup().get();
        assertEquals(name, ((TextView) a.findViewById(R.id.tv_Toolbar)).getText().toString());
        Wait.until(() -> grid(a).getData().size() == rooms);
        return a;
    }

    private static BaseQuickAdapter<?, ?> grid(MeanContentActivity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter();
    }

    @Test
    public void clawCategoryPagesAndRoutes() {
        MeanContentActivity a = open("娃娃机", "1", 4);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        a.onLoadMoreRequested(); // the adapter's load-more listener: page 2 holds no more rooms
        // After the empty page 2 arrives, the list holds no rows, so refresh has to bring page 1
        // back.
        Wait.until(() -> grid(a).getData().isEmpty());
        a.onRefresh(); // the pull-to-refresh listener goes back to page 1 (the host draws no spinner to report the pull)
        Wait.until(() -> grid(a).getData().size() == 4);

        // Row 3 is the maintenance room: it shows a toast and starts nothing.
        Guest.tap(list, 3);
        assertEquals("机器维护中...", ShadowToast.getTextOfLatestToast());
        assertNull(Guest.next(a));
        Guest.tap(list, 0);
        Intent room = Guest.next(a);
        assertEquals(WawaGameActivity.class.getName(), room.getComponent().getClassName());
        // A game room passes its good id under "good_id", while the details screen at row 1
        // receives it under "goodid".
        assertEquals(101, room.getIntExtra("mac_id", 0));
        assertEquals("1", room.getStringExtra("good_id"));
        Guest.tap(list, Guest.row(list, 1).findViewById(R.id.item_tv_babydetails));
        Intent details = Guest.next(a);
        assertEquals(BabyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("goodid"));
    }

    @Test
    public void coinCategoryOpensCoinPusher() {
        MeanContentActivity a = open("推币机", "2", 2);
        Guest.tap(a.findViewById(R.id.recyclerview), 1);
        Intent room = Guest.next(a);
        assertEquals(CoinFactoryGameActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(112, room.getIntExtra("mac_id", 0));
        // The coin room's price arrives as the string extra "pirce", here "10".
        assertEquals("10", room.getStringExtra("pirce"));
    }
}
