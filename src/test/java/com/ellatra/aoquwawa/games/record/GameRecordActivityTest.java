/*
 * Checks paging, pull-to-refresh and appeals on the game-record list. The test seeds 11 games for
 * a signed-in account and opens the list from the "my" tab. It lays out the list again and again
 * to reach the end of the pages, pulls to go back to page 1, then opens the newest record and
 * sends an appeal through its dialog.
 */
package com.ellatra.aoquwawa.games.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.ui.my.MyTab;
import com.ellatra.aoquwawa.user.UserSaveDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameRecordActivityTest {

    @Test
    public void pagesRefreshesAndAppealsARecord() {
        HomeActivity home = MyTab.home();
        // Eleven games make one full first page of 10 plus a one-item second page.
        Seed.get("seed_games?num=11&account=" + UserSaveDate.getSaveDate().getDate("account"));
        GameRecordActivity records = Robolectric.buildActivity(GameRecordActivity.class, MyTab.open(home, R.id.my_tv_gamerecord)).setup().visible().get();
        RecyclerView list = records.findViewById(R.id.recycleView);
        Wait.until(() -> list.getAdapter().getItemCount() == 10);
        // Binding the last row asks for the next page: page 2 holds the 11th game; page 3 has none, which ends load-more.
        MyTab.layout(list);
        Wait.until(() -> list.getAdapter().getItemCount() == 11);
        MyTab.layout(list);
        // loadEnd is the adapter's flag that no more pages follow.
        Wait.until(() -> ReflectionHelpers.getField(list.getAdapter(), "loadEnd"));
        MyTab.layout(list);
        shadowOf(Looper.getMainLooper()).idle();
        // intPage has moved on to 3, the empty page that ended load-more.
        assertEquals(3, (int) ReflectionHelpers.getField(records, "intPage"));
        // A pull starts over at page 1.
        MyTab.pull(records.findViewById(R.id.refresh));
        // Moving the clock 1.5 seconds lets the refresh finish and reload page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Wait.until(() -> list.getAdapter().getItemCount() == 10);

        // The newest game (the 11th) was missed, so it can be appealed.
        MyTab.layout(list);
        Seed.tap(list, list.getLayoutManager().findViewByPosition(0));
        Intent row = shadowOf(records).getNextStartedActivity();
        // The row hands its status on as an extra, and "0" marks a missed game.
        assertEquals("0", row.getStringExtra("status"));
        GameRecordContentActivity content = Robolectric.buildActivity(GameRecordContentActivity.class, row).setup().get();
        content.findViewById(R.id.tv_refoun_money_1).performClick();
        Dialog appeal = ShadowDialog.getLatestDialog();
        // An empty appeal only shows the prompt toast.
        appeal.findViewById(R.id.dialog_ok).performClick();
        Wait.until(() -> content.getString(R.string.shurufankui).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) appeal.findViewById(R.id.dialog_et_content)).setText("没抓到");
        appeal.findViewById(R.id.dialog_ok).performClick();
        Wait.until(() -> content.getString(R.string.shensuok).equals(ShadowToast.getTextOfLatestToast()));
    }
}
