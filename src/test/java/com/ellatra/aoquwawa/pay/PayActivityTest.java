/*
 * Covers the recharge screen: the package list and the selection background, the balance, each pay
 * route, the order history, a failed order request, and coming back from the web pay page. The
 * static helpers are public so other tests can reuse them. row waits for a list and lays it out,
 * and qrText decodes the pay dialog's QR bitmap with ZXing. Each test starts from a fresh guest
 * through pay or Seed.guest, so the balance and order history start empty.
 */
package com.ellatra.aoquwawa.pay;

import static com.ellatra.aoquwawa.Seed.guest;
import static com.ellatra.aoquwawa.user.login.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.bill.recharge.RechargeActivity;
import com.ellatra.aoquwawa.ui.main.dialog.GetPayCodeDialog;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appUtil.ScoketServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /** Waits for a list's rows, lays it out and returns the row view at pos. */
    public static View row(RecyclerView list, int rows, int pos) {
        // Waits until the adapter holds at least that many rows.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Returns null if pos is not within the laid-out 1080 × 1920 area.
        return list.getLayoutManager().findViewByPosition(pos);
    }

    /** Waits for the pay QR dialog and reads back the text its code holds. */
    public static String qrText(String money) throws Exception {
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof GetPayCodeDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(money, ((TextView) d.findViewById(R.id.dialog_tv_money)).getText().toString());
        Bitmap b = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.dialog_iv_code)).getDrawable()).getBitmap();
        // The pixels are copied out in row order, which is the layout RGBLuminanceSource expects.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // MultiFormatReader throws if it finds no code, so a bad bitmap fails the caller.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private PayActivity pay(int pick) throws Exception {
        guest();
        PayActivity a = Robolectric.buildActivity(PayActivity.class).setup().get();
        // A pick of −1 taps nothing, but row 0 is still laid out so the list is ready.
        View v = row(a.findViewById(R.id.recycleView), 4, Math.max(pick, 0));
        if (pick >= 0) v.performClick();
        return a;
    }

    @Test
    public void listsPackagesMarksTheTappedOneAndRefreshesTheBalance() throws Exception {
        guest();
        // The socket service is created only for this test and destroyed in the finally block.
        ServiceController<ScoketServer> service = Robolectric.buildService(ScoketServer.class).create();
        try {
            PayActivity a = Robolectric.buildActivity(PayActivity.class).setup().get();
            RecyclerView list = a.findViewById(R.id.recycleView);
            row(list, 4, 1).performClick();
            // The first package costs 128 yuan.
            assertEquals("128" + a.getString(R.string.yuan), ((TextView) row(list, 4, 0).findViewById(R.id.item_tv_money)).getText().toString());
            for (int i = 0; i < 4; i++) {
                int bg = shadowOf(row(list, 4, i).findViewById(R.id.item_ll_layout_bg).getBackground()).getCreatedFromResId();
                // Only the tapped row, row 1, gets the selected background; the other three keep
                // the normal one.
                assertEquals(i == 1 ? R.mipmap.np_recharge_select_1 : R.mipmap.np_recharge_normal_1, bg);
            }
            // The balance shows the guest's starting 100 coins.
            Wait.until(() -> "100".equals(((TextView) a.findViewById(R.id.currency)).getText().toString()));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void payWithoutAPackageAsksForOne() throws Exception {
        PayActivity a = pay(-1);
        a.findViewById(R.id.dialog_iv_alipay).performClick();
        // Paying before a package is picked shows only the prompt toast.
        assertEquals(a.getString(R.string.rechageTishi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatAppPayHandsTheOrderToWechat() throws Exception {
        PayActivity a = pay(0);
        a.findViewById(R.id.dialog_iv_wchatpay).performClick();
        toast(a.getString(R.string.payokTishi));
        // The WeChat app route shows its toast but starts no activity of this app.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void wechatQrPayShowsTheOrderCode() throws Exception {
        PayActivity a = pay(0);
        a.findViewById(R.id.dialog_iv_wchatcodepay).performClick();
        // The decoded code must be a WeChat pay URL.
        assertTrue(qrText("微信支付").startsWith("weixin://wxpay/bizpayurl?pr="));
    }

    @Test
    public void alipayIsCancelledAndTheHistoryListsTheOrderUnpaid() throws Exception {
        PayActivity a = pay(3);
        a.findViewById(R.id.dialog_iv_alipay).performClick();
        toast(a.getString(R.string.payerror));
        // The subhead link opens the recharge history.
        a.findViewById(R.id.subhead).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        RechargeActivity h = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        View r = row(h.findViewById(R.id.recyclerview), 1, 0);
        // The alipay order placed for row 3 is 6 yuan and is listed as unpaid.
        assertEquals("6" + a.getString(R.string.yuan), ((TextView) r.findViewById(R.id.item_tv_money)).getText().toString());
        assertEquals(a.getString(R.string.recharge_unpaid), ((TextView) r.findViewById(R.id.item_tv_status)).getText().toString());
    }

    @Test
    public void aFailedPayReplyShowsNoResult() throws Exception {
        PayActivity a = pay(0);
        // An unknown account makes the order request fail.
        UserSaveDate.getSaveDate().setDate("account", "unknown");
        a.findViewById(R.id.dialog_iv_alipay).performClick();
        Wait.until(() -> !ShadowLog.getLogsForTag("colin").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("colin").get(0).msg.endsWith("吊起支付宝参数失败"));
        // The failure is only logged; no toast is shown.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returningFromTheWebPayPageComesBackWithTheOrder() throws Exception {
        PayActivity a = pay(1);
        // Asks the presenter for the web pay URL directly, using the item_id set by tapping row 1.
        a.getPresenter().getPayUrl(UserSaveDate.getSaveDate().getDate("account"), ReflectionHelpers.getField(a, "item_id"), "1");
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult web = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, web.intent.getAction());
        // Android hands a result back only to a request code of 0 or more.
        assertTrue(web.requestCode >= 0);
        // A cancelled result goes back to the activity, which must log payId followed by the order
        // id taken from the URL.
        shadowOf(a).receiveResult(web.intent, Activity.RESULT_CANCELED, null);
        String orderid = web.intent.getData().getQueryParameter("orderid");
        assertTrue(ShadowLog.getLogsForTag("ypz").stream().anyMatch(l -> ("payId" + orderid).equals(l.msg)));
    }
}
