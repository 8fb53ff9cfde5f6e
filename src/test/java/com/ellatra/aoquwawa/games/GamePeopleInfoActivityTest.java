/*
 * Checks that a failed load-more on the player info screen asks for the same page again. A viewer
 * guest is saved as the app's account, and a second guest with 25 seeded dolls is the player whose
 * catches are listed. The list loads in tens: 10 rows first, 20 after the retried page.
 */
package com.ellatra.aoquwawa.games;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.Guest;
import com.ellatra.aoquwawa.user.UserSaveDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GamePeopleInfoActivityTest {

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        String viewer = Seed.guest();
        // The regex keeps the digits after the u in the account: for example, account u123 gives
        // userid 123. The seed call adds the u back.
        String userid = Guest.get("create_ios_guest").replaceAll(".*\"account\":\"u(\\d+)\".*", "$1");
        Guest.get("seed_wawa?account=u" + userid + "&good_id=1&num=25");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GamePeopleInfoActivity.class)
                .putExtra("userid", userid).putExtra("name", "玩家" + userid).putExtra("image", "null");
        GamePeopleInfoActivity info = Robolectric.buildActivity(GamePeopleInfoActivity.class, open).setup().get();
        RecyclerView catches = info.findViewById(R.id.recycleView);
        BaseQuickAdapter<?, ?> grid = (BaseQuickAdapter<?, ?>) catches.getAdapter();
        Wait.until(() -> grid.getData().size() == 10);
        // The server refuses page 2: load-more stops waiting and page 2 is still the next one.
        UserSaveDate.getSaveDate().setDate("account", "unknown");
        // Row 9 is the last of the first ten, where the list asks for more.
        Guest.row(catches, 9);
        Wait.until(() -> !(boolean) ReflectionHelpers.getField(grid, "loading"));
        // Once loading has stopped, intPage must still be 1, so the next load-more asks for page 2
        // again instead of skipping it.
        assertEquals(1, (int) ReflectionHelpers.getField(info, "intPage"));
        UserSaveDate.getSaveDate().setDate("account", viewer);
        // With the viewer's account back, a direct request adds the second ten rows.
        info.onLoadMoreRequested();
        Wait.until(() -> grid.getData().size() == 20);
    }
}
