/*
 * Tests the doll screens that are not reached through the home tabs, each hosted in a bare
 * FragmentActivity or built directly. A guest holding 15 of doll 1 picks a big doll, then
 * exchanges pieces on ExchangeDollsActivity. The dialog title and toast change as the selected
 * amount rises, and the exchange ends with good 7 in the server's doll list. The record list is
 * fed one row by hand, and the integral mall fragment is checked for the page its web view loads.
 */
package com.ellatra.aoquwawa.ui.mydoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.mydoll.bean.ExchangeRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Big-doll exchange and the integral mall: fragments nothing in the app hosts, each shown in a plain activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class BigDollsFragmentTest {

    /**
     * commitNow runs the transaction at once, so the fragment's view exists as soon as this
     * returns. android.R.id.content is the activity's root container. It is package-private so
     * other tests in this package can reuse it.
     */
    static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /**
     * Resetting ShadowDialog first makes getLatestDialog return the dialog this click opened. The
     * title is read before the positive button dismisses it, and the looper is idled so the result
     * of confirming is handled before returning.
     */
    private static String exchange(ExchangeDollsActivity a) {
        ShadowDialog.reset();
        a.findViewById(R.id.btn_exchange).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        String title = ((TextView) d.findViewById(R.id.alertTitle)).getText().toString();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    @Test
    public void smallDollsMakeABigOne() {
        String account = Seed.guest();
        Seed.wawa(account, 1, 15);
        BigDollsFragment f = new BigDollsFragment();
        FragmentActivity host = host(f);
        RecyclerView bigs = f.getView().findViewById(R.id.recyclerview);
        Wait.until(() -> bigs.getChildCount() == 2);
        f.getView().findViewById(R.id.tv_click).performClick();
        // tv_click opens the exchange records screen and is checked before any row tap, because
        // each intent is taken off the queue in order.
        assertEquals(ExChangeRecordActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Seed.tap(bigs, bigs.getChildAt(0));
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The big doll's price reaches the exchange screen as the string "300".
        assertEquals("300", intent.getStringExtra("diamond"));

        ExchangeDollsActivity a = Robolectric.buildActivity(ExchangeDollsActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        Wait.until(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        Seed.tap(list, row.findViewById(R.id.item_cb_checkbox));
        // With one piece selected, confirming leads to the shortfall title and a toast, and the
        // screen stays open.
        assertEquals("钻石不足", exchange(a));
        assertEquals("钻石数量不够", ShadowToast.getTextOfLatestToast());
        Seed.tap(list, row.findViewById(R.id.item_numbtn));
        // Fourteen clicks on child 2 of the number control, after the first tap, bring the
        // selection up to the 15 seeded pieces. With that many selected, the title changes and the
        // exchange goes through.
        for (int i = 0; i < 14; i++) ((ViewGroup) row.findViewById(R.id.item_numbtn)).getChildAt(2).performClick();
        assertEquals("钻石数刚刚好", exchange(a));
        // A successful exchange finishes the activity and shows the success toast.
        Wait.until(a::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Seed.get("get_mydoll?account=" + account + "&page=1").contains("\"good_id\":\"7\""));
    }

    @Test
    public void exchangeRecordsGetRows() {
        ExChangeRecordActivity a = Robolectric.buildActivity(ExChangeRecordActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        ((BaseQuickAdapter) list.getAdapter()).addData(new ExchangeRecordBean());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void integralMallShowsTheMallPage() {
        String account = Seed.guest();
        // The seed_mall request readies the server for this account before the fragment loads.
        Seed.get("seed_mall?account=" + account);
        IntegralMallFragment f = new IntegralMallFragment();
        host(f);
        WebView web = f.getView().findViewById(R.id.webview);
        // The URL is loaded asynchronously, so the test waits for any load before comparing the
        // exact URL, which ends with the account.
        Wait.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:18080/mall?account=" + account, shadowOf(web).getLastLoadedUrl());
    }
}
