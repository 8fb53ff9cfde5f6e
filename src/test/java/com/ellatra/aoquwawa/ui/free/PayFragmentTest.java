/*
 * Robolectric tests for PayFragment, the fragment that tab 2 of HomeActivity shows. payTab selects
 * the tab, finds the visible PayFragment and returns its view. Rows are read with
 * PayActivityTest.row and tapped with Guest.tap; toasts are checked with LoginActivityTest.toast
 * and the QR text with PayActivityTest.qrText. One test covers the balance, the row backgrounds
 * after a selection and the RechargeActivity link. payBranches tries each pay button with and
 * without a chosen package.
 */
package com.ellatra.aoquwawa.ui.free;

import static com.ellatra.aoquwawa.pay.PayActivityTest.qrText;
import static com.ellatra.aoquwawa.pay.PayActivityTest.row;
import static com.ellatra.aoquwawa.user.login.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.bill.recharge.RechargeActivity;
import com.ellatra.aoquwawa.ui.Guest;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayFragmentTest {
    /** Home screen, tab 2. */
    private View payTab(HomeActivity home) {
        ((RadioGroup) home.findViewById(R.id.rg_main)).getChildAt(2).performClick();
        // Idling commits the tab's fragment transaction before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayFragment) {
                // The check fails if a PayFragment exists but is not the tab being shown.
                assertFalse(f.isHidden());
                return f.getView();
            }
        }
        // This is reached only when no PayFragment was ever added.
        throw new AssertionError("no PayFragment");
    }

    @Test
    public void tabListsPackagesMarksTheTappedOneAndShowsTheBalance() throws Exception {
        HomeActivity home = Guest.home().get();
        // The test waits until coins are stored, because the tab shows that stored value.
        Wait.until(() -> !UserSaveDate.getSaveDate().getDate("coins").isEmpty());
        View tab = payTab(home);
        assertEquals(UserSaveDate.getSaveDate().getDate("coins"), ((TextView) tab.findViewById(R.id.currency)).getText().toString());
        RecyclerView list = tab.findViewById(R.id.recycleView);
        // One row is read before the tap, so the list is bound when Guest.tap aims at a row.
        row(list, 5, 0);
        Guest.tap(list, 1);
        for (int i = 0; i < 5; i++) {
            int bg = shadowOf(row(list, 5, i).findViewById(R.id.item_ll_layout_bg).getBackground()).getCreatedFromResId();
            // Only the tapped row 1 gets the selected background; row 4 keeps the second normal
            // image and the other rows keep the first, so selecting one row leaves the others as
            // they were.
            assertEquals(i == 1 ? R.mipmap.np_recharge_select_1 : i == 4 ? R.mipmap.np_recharge_normal_2 : R.mipmap.np_recharge_normal_1, bg);
        }
        tab.findViewById(R.id.tv_click).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payBranches() throws Exception {
        HomeActivity home = Guest.home().get();
        // The first start-up dialog shows (the next only when it closes), so later dialogs stay on top.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        View tab = payTab(home);
        tab.findViewById(R.id.dialog_iv_alipay).performClick();
        // Paying with no package chosen shows the rechageTishi toast.
        toast(home.getString(R.string.rechageTishi));
        row(tab.findViewById(R.id.recycleView), 5, 0);
        // After package 0 is chosen, WeChat pay reports payokTishi and Alipay reports payerror for
        // the same choice.
        Guest.tap(tab.findViewById(R.id.recycleView), 0);
        tab.findViewById(R.id.dialog_iv_wchatpay).performClick();
        toast(home.getString(R.string.payokTishi));
        tab.findViewById(R.id.dialog_iv_alipay).performClick();
        toast(home.getString(R.string.payerror));
        tab.findViewById(R.id.dialog_iv_wchatcodepay).performClick();
        // The code-pay button shows a QR code, and the text read under its label must start with
        // the asserted scheme prefix.
        assertTrue(qrText("微信支付").startsWith("weixin://wxpay/bizpayurl?pr="));
    }
}
