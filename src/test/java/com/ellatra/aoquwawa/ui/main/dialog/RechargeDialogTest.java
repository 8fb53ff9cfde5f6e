/*
 * Tests of the recharge dialog, reached either from the first-recharge start-up prompt or from the
 * home screen's first-recharge icon. qrText, row and toast come from the pay and login tests. The
 * second test walks the pay button through its branches: no package picked, the default method,
 * the method under dialog_ll_2 and the one under dialog_ll_3, which produces a QR code. Closing
 * the dialog then opens the share prompt.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import static com.ellatra.aoquwawa.pay.PayActivityTest.qrText;
import static com.ellatra.aoquwawa.pay.PayActivityTest.row;
import static com.ellatra.aoquwawa.user.login.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.Guest;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RechargeDialogTest {
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRechargePromptOpensTheNewcomerPackages() {
        HomeActivity home = Guest.home().get();
        // Start-up dialogs appear one at a time, so each one that shows is dismissed until the
        // first-recharge prompt is the latest dialog.
        while (!(ShadowDialog.getLatestDialog() instanceof FirstRechargeDialog)) {
            // The start-up dialogs queued before it are closed as the user would.
            Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            if (!(ShadowDialog.getLatestDialog() instanceof FirstRechargeDialog)) ShadowDialog.getLatestDialog().dismiss();
        }
        // The clock is advanced before and after the click because the recharge dialog appears
        // only after a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_iv_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RechargeDialog);
        assertEquals("新手首充礼包", text(d, R.id.dialog_tv_fc));
        // The balance line is the "yue" string followed by the saved coins value.
        assertEquals(home.getString(R.string.yue) + UserSaveDate.getSaveDate().getDate("coins"), text(d, R.id.dialog_tv_yue));
        assertEquals("1" + home.getString(R.string.yuan), ((TextView) row(d.findViewById(R.id.recyclerview), 1, 0).findViewById(R.id.item_tv_money)).getText().toString());
    }

    @Test
    public void payBranchesAndCloseShowsTheSharePrompt() throws Exception {
        HomeActivity home = Guest.home().get();
        // The first start-up dialog shows (the next only when it closes), so later dialogs stay on top.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        // The first start-up dialog is already showing, so the recharge dialog opened here becomes
        // the latest one.
        home.findViewById(R.id.iv_first_recharge).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_bt_recharge).performClick();
        // Pressing pay before any package is picked only shows this toast.
        toast("请选择套餐");
        RecyclerView list = d.findViewById(R.id.recyclerview);
        row(list, 1, 0);
        Guest.tap(list, 0);
        d.findViewById(R.id.dialog_bt_recharge).performClick();
        // With no pay method chosen, the default branch shows the payokTishi toast.
        toast(home.getString(R.string.payokTishi));
        d.findViewById(R.id.dialog_ll_2).performClick();
        d.findViewById(R.id.dialog_bt_recharge).performClick();
        toast(home.getString(R.string.payerror));
        d.findViewById(R.id.dialog_ll_3).performClick();
        d.findViewById(R.id.dialog_bt_recharge).performClick();
        // The dialog_ll_3 method draws a QR code labelled with the 1 yuan price, whose text is a
        // payment link.
        assertTrue(qrText("￥1").startsWith("weixin://wxpay/bizpayurl?pr="));
        d.findViewById(R.id.dialog_iv_close).performClick();
        // Closing the recharge dialog opens the game share prompt.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameShareDialog);
    }
}
