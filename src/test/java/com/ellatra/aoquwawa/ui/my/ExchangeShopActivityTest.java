/*
 * Drives the exchange shop under Robolectric against data seeded for a new guest. progress opens
 * the shop, waits for the gift list and banner to load, taps one gift row and keeps the intent
 * that tap starts. It then makes the shop pause and resume, and finally builds the progress screen
 * from that intent. The two tests seed different holdings: with a complete gift the claim dialog
 * finishes the screen and the server's doll list gains good 7, and with an incomplete gift the
 * claim ends in a failure toast.
 */
package com.ellatra.aoquwawa.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The h1500dp qualifier gives a tall screen, so all loaded rows can be laid out at once and
 * getChildCount reflects them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ExchangeShopActivityTest {

    /** Opens the shop (one gift a page) and then the progress screen of the gift at the given row. */
    private static CollectprogressActvity progress(int row) {
        ActivityController<ExchangeShopActivity> c = Robolectric.buildActivity(ExchangeShopActivity.class).setup();
        ExchangeShopActivity shop = c.get();
        RecyclerView list = shop.findViewById(R.id.recyclerview);
        // the empty page after the last gift ends the list
        Wait.until(() -> Seed.rows(list) == 2 && list.getChildCount() == 3 && Seed.ended(list));
        // The banner container's first child is the ViewPager, and its adapter count is pinned to
        // one page.
        ViewPager banner = (ViewPager) ((ViewGroup) shop.findViewById(R.id.banner_guide_content)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        // The row index comes from the caller: 1 in the claim test and 2 in the refusal test. Only
        // the intent is captured here; the shop does not run the next screen.
        Seed.tap(list, list.getChildAt(row));
        Intent intent = shadowOf(shop).getNextStartedActivity();
        // back from the progress screen: the list is reloaded from page 1
        ((BaseQuickAdapter) list.getAdapter()).getData().clear();
        c.pause().resume();
        Wait.until(() -> Seed.rows(list) == 2 && Seed.ended(list));
        // Building from the captured intent hands the progress screen the extras the shop set,
        // including the status string the tests read.
        CollectprogressActvity a = Robolectric.buildActivity(CollectprogressActvity.class, intent).setup().get();
        RecyclerView pieces = a.findViewById(R.id.recyclerview);
        // Returns only after the pieces list has three children, so callers can read rows at once.
        Wait.until(() -> pieces.getChildCount() == 3);
        return a;
    }

    @Test
    public void completeGiftIsClaimed() {
        String account = Seed.guest();
        Seed.wawa(account, 1, 2);
        Seed.wawa(account, 2, 1);
        CollectprogressActvity a = progress(1);
        // With both holdings seeded, the shop passes status as the string "true", not a boolean.
        assertEquals("true", a.getIntent().getStringExtra("status"));
        RecyclerView pieces = a.findViewById(R.id.recyclerview);
        // Runs the main looper for one simulated second, so posted or delayed updates reach the
        // seek bar before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SeekBar bar = pieces.getChildAt(1).findViewById(R.id.item_sb_seekbar);
        // Progress equal to max (2000 of 2000) shows that the requirement is fully met.
        assertEquals(2000, bar.getProgress());
        assertEquals(2000, bar.getMax());
        a.findViewById(R.id.headview_iv_get).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_bt_know).performClick();
        assertTrue(a.isFinishing());
        // Seed.get queries the server directly, so the claim is checked in the server's data and
        // not only on screen.
        assertTrue(Seed.get("get_mydoll?account=" + account + "&page=1").contains("\"good_id\":\"7\""));
    }

    @Test
    public void incompleteGiftIsRefused() {
        String account = Seed.guest();
        Seed.wawa(account, 3, 1);
        CollectprogressActvity a = progress(2);
        // With only one holding seeded, the shop marks the gift "false".
        assertEquals("false", a.getIntent().getStringExtra("status"));
        RecyclerView pieces = a.findViewById(R.id.recyclerview);
        assertEquals("1/", ((TextView) pieces.getChildAt(1).findViewById(R.id.item_tv_num)).getText().toString());
        a.findViewById(R.id.headview_iv_get).performClick();
        // The refusal shows only as a toast, so the test polls for its exact text.
        Wait.until(() -> "兑换失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
