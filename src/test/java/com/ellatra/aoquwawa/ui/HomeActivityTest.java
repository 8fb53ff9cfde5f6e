/*
 * Robolectric tests for HomeActivity, which they open through Guest.home. The first test checks
 * that the five-tab RadioGroup swaps the fragment shown in fl_content and that a second back press
 * finishes the activity. The second test works the floating menu list: it opens each row's dialog,
 * folds and unfolds the list, then checks the first-recharge button. shown names the visible
 * content fragments, and dismissQueue closes the start-up dialogs so that a later dialog can be
 * identified as the latest one.
 */
package com.ellatra.aoquwawa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.main.dialog.GameShareDialog;
import com.ellatra.aoquwawa.ui.main.dialog.OpenShareDialog;
import com.ellatra.aoquwawa.ui.main.dialog.RankDialog;
import com.ellatra.aoquwawa.ui.main.dialog.RechargeDialog;
import com.ellatra.aoquwawa.ui.main.dialog.SignDialog;
import com.ellatra.aoquwawa.ui.main.bean.RechargeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void tabsShowTheirFragmentAndBackTwiceLeaves() {
        HomeActivity home = Guest.home().get();
        // The service registered by Guest.home must be bound exactly once.
        assertEquals(1, shadowOf(home.getApplication()).getBoundServiceConnections().size());
        RadioGroup tabs = home.findViewById(R.id.rg_main);
        assertEquals(5, tabs.getChildCount());
        // Tab 2 shows PayFragment and tab 4 shows MyFragment, as the asserted names confirm.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[PayFragment]", shown(home));
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[MyFragment]", shown(home));

        // The first back press only shows a toast and keeps the activity open; the second press
        // finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    private static String shown(HomeActivity home) {
        List<String> l = new ArrayList<>();
        // Only fragments in fl_content that are not hidden are counted, so a tab hidden by a
        // switch drops out; if several were visible, all of them would appear in the list.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f.getId() == R.id.fl_content && !f.isHidden()) l.add(f.getClass().getSimpleName());
        // List.toString gives "[Name]" when one fragment is visible.
        return l.toString();
    }

    @Test
    public void floatMenuRowsOpenTheirDialogsAndFold() {
        HomeActivity home = Guest.home().visible().get();
        // The menu is reached by position, as child 3 of the tab group's parent.
        RecyclerView menu = (RecyclerView) ((ViewGroup) home.findViewById(R.id.rg_main).getParent()).getChildAt(3);
        // When unfolded the menu has four rows: rows 1, 2 and 3 open dialogs and row 0 toggles the
        // fold.
        Wait.until(() -> menu.getAdapter().getItemCount() == 4);
        // The start-up dialogs are cleared first; otherwise the latest dialog after a tap could be
        // one of them.
        dismissQueue();
        Guest.tap(menu, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignDialog);
        ShadowDialog.getLatestDialog().dismiss();
        Guest.tap(menu, 1);
        // RankDialog is looked up as a fragment by its tag, not through ShadowDialog.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("") instanceof RankDialog);
        Guest.tap(menu, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        // Closing the recharge dialog offers the share dialog; its share buttons open the share board.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_iv_close).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameShareDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_iv_sharecircle).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Guest.tap(menu, 0);
        // Tapping row 0 folds the menu to one row, and tapping it again restores all four.
        assertEquals(1, menu.getAdapter().getItemCount());
        Guest.tap(menu, 0);
        assertEquals(4, menu.getAdapter().getItemCount());

        View first = home.findViewById(R.id.iv_first_recharge);
        assertEquals(View.VISIBLE, first.getVisibility());
        // The first-recharge button is shown with its frame animation running.
        assertTrue(((AnimationDrawable) first.getBackground()).isRunning());
        first.performClick();
        RechargeDialog shop = (RechargeDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = shop.findViewById(R.id.recyclerview);
        Wait.until(() -> items.getAdapter().getItemCount() > 0);
        // Every package loaded into the dialog opened from this button must have shop_id 7.
        for (Object o : ((BaseQuickAdapter) items.getAdapter()).getData()) assertEquals(7, ((RechargeBean.DataBean) o).getShop_id());
    }

    private static void dismissQueue() {
        // The start-up dialogs come first; close them as the user would.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        // Dismissing one dialog may show the next queued one, so the loop runs until the latest
        // dialog is no longer showing.
        while (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().dismiss();
            Wait.until(() -> true);
        }
    }
}
