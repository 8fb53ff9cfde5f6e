/*
 * Exercises the two home tabs of this area through HomeActivity. tab switches the radio group and
 * returns the visible fragment of the asked type. In the my-dolls test, dolls are seeded only
 * after login saves the account, so the activity is paused and resumed to make the tab reload. One
 * row is ticked and tv_click leaves both seeded dolls in getSave before the redeem link opens
 * ExchangeActivity with type "2". The score-shop test checks that at least six goods load with the
 * refresh layout showing.
 */
package com.ellatra.aoquwawa.ui.mydoll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.trophy.Exchange.ExchangeActivity;
import com.ellatra.aoquwawa.ui.Guest;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The two home tabs of this area: score shop (tab 1) and my dolls (tab 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MyDollsFragmentTest {

    /**
     * check takes the tab button's view id. Idling runs the pending fragment transaction, and
     * hidden instances are skipped so only the tab in front is returned. If none is visible, it
     * fails with the index in the message.
     */
    private static <T extends Fragment> T tab(HomeActivity home, int index, Class<T> type) {
        ((RadioGroup) home.findViewById(R.id.rg_main)).check(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && !f.isHidden()) return type.cast(f);
        throw new AssertionError("tab " + index + " not shown");
    }

    @Test
    public void myDollsTabSelectsAllAndExchanges() {
        ActivityController<HomeActivity> c = Guest.home();
        HomeActivity home = c.get();
        // Seeding needs the account that login saves, so this waits for it first.
        Wait.until(() -> !UserSaveDate.getSaveDate().getDate("account").isEmpty());
        String account = UserSaveDate.getSaveDate().getDate("account");
        Seed.wawa(account, 1, 1);
        Seed.wawa(account, 2, 1);
        // back on the home screen, the tab reloads the list
        c.pause().resume();
        MyDollsFragment f = tab(home, 3, MyDollsFragment.class);
        RecyclerView list = f.getView().findViewById(R.id.recyclerview);
        // Two doll rows plus one more child give a count of three.
        Wait.until(() -> Seed.rows(list) == 2 && list.getChildCount() == 3);
        Seed.tap(list, list.getChildAt(2).findViewById(R.id.checkbox));
        f.getView().findViewById(R.id.tv_click).performClick();
        assertEquals(2, f.getSave().size());
        ((View) f.getView().findViewById(R.id.shipments).getParent()).findViewById(R.id.toredeem).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ExchangeActivity.class.getName(), next.getComponent().getClassName());
        // The redeem screen is started with type "2".
        assertEquals("2", next.getStringExtra("type"));
    }

    @Test
    public void scoreShopTabShowsTheGoods() {
        HomeActivity home = Guest.home().get();
        MyScoreShopFragment f = tab(home, 1, MyScoreShopFragment.class);
        RecyclerView list = f.getView().findViewById(R.id.recyclerview);
        // At least six rows, one page of goods, before the refresh layout is checked.
        Wait.until(() -> Seed.rows(list) >= 6);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.sr_fresh).getVisibility());
    }
}
