/*
 * Robolectric tests for BabyDetailsActivity in view mode and in exchange mode. exchange seeds an
 * address over HTTP, opens the page with type 1, waits for the address and the price, then presses
 * exchange and confirms the dialog. scored gives a guest 100 score by converting two dolls and
 * also stores that score in UserSaveDate. The tests then follow the reply: success lowers the
 * shown and stored score to 0 and offers the orders screen. Leaving early still saves the score,
 * and a refusal leaves the stored score as it was.
 */
package com.ellatra.aoquwawa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.Guest;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.myorder.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class BabyDetailsActivityTest {

    private static String text(BabyDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void viewModeShowsPriceBallAndImages() {
        Guest.account();
        // In view mode the price and ball values come from the extras; tv_name shows the name of
        // the loaded good, and the name extra goes to the toolbar.
        Intent intent = new Intent().putExtra("goodid", "5").putExtra("price", "5").putExtra("ball", "10").putExtra("name", "游戏展示");
        BabyDetailsActivity a = Robolectric.buildActivity(BabyDetailsActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Two images loaded for good 5 signal that the page has finished loading.
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(a.getString(R.string.mingcheng) + "柴犬", text(a, R.id.tv_name));
        // The price line is the jifei string, the price, the bi string, a slash, the ball count
        // and the ball string: 5 and 10 here.
        assertEquals(a.getString(R.string.jifei) + "5" + a.getString(R.string.bi) + "/10" + a.getString(R.string.ball), text(a, R.id.tv_price));
        assertEquals("游戏展示", text(a, R.id.tv_Toolbar));
    }

    private BabyDetailsActivity exchange(String account) {
        // The address is seeded before the page opens, because exchange waits for its name, Li, in
        // the header.
        Guest.get("seed_addr?account=" + account + "&name=Li&tel=13900000000&addr=Road1");
        Intent intent = new Intent().putExtra("name", "宝贝详情").putExtra("type", "1").putExtra("score", "").putExtra("goodid", "1");
        BabyDetailsActivity a = Robolectric.buildActivity(BabyDetailsActivity.class, intent).setup().get();
        // The price of 100 matches the score that scored gives, so a successful exchange leaves 0.
        Wait.until(() -> "Li".equals(text(a, R.id.headview_tv_name)) && text(a, R.id.tv_price).contains("100"));
        a.findViewById(R.id.tv_exchange).performClick();
        // Confirming sends the request asynchronously, so callers wait for the toast rather than
        // asserting straight away.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();
        return a;
    }

    /** A guest with 100 score (two dolls turned into score), also stored as the app's score. */
    private String scored() throws Exception {
        Guest.account();
        String account = UserSaveDate.getSaveDate().getDate("account");
        Guest.get("seed_wawa?account=" + account + "&good_id=1&num=2");
        // good_arr is JSON, URL-encoded so its braces and quotes survive the query string.
        Guest.get("wawa_to_score?account=" + account + "&good_arr=" + URLEncoder.encode("[{\"goodid\":1,\"num\":2}]", "UTF-8"));
        // The app's copy of the score is set by hand to match the 100 the conversion gave.
        UserSaveDate.getSaveDate().setDate("score", "100");
        return account;
    }

    @Test
    public void exchangeTakesScoreAndOffersOrders() throws Exception {
        BabyDetailsActivity a = exchange(scored());
        // On success both the shown score and the stored score drop by the price, to 0.
        Wait.until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("我的积分：0", text(a, R.id.tv_myscore));
        assertEquals("0", UserSaveDate.getSaveDate().getDate("score"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof ExchangeSuccessDialog);
        assertEquals("是否去我的订单", ((TextView) done.findViewById(R.id.dialog_tv_content)).getText().toString());
        // Tapping the content line opens MyOrderActivity.
        done.findViewById(R.id.dialog_tv_content).performClick();
        assertEquals(MyOrderActivity.class.getName(), org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheReplySavesTheScoreAndShowsNoDialog() throws Exception {
        BabyDetailsActivity a = exchange(scored());
        // Leaving before the reply arrives still saves the score, but no success dialog appears on
        // the closing page.
        a.findViewById(R.id.title_back).performClick();
        Wait.until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", UserSaveDate.getSaveDate().getDate("score"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExchangeSuccessDialog);
    }

    @Test
    public void refusalKeepsAScoreStoredWhileTheRequestRan() {
        Guest.account(); // a guest's login stores no score, so the page opens with none
        BabyDetailsActivity a = exchange(UserSaveDate.getSaveDate().getDate("account"));
        // The score is stored only after the request has gone out; the refusal must not overwrite
        // it, and the label keeps the empty value the page opened with.
        UserSaveDate.getSaveDate().setDate("score", "0"); // as the lobby's login reply does meanwhile
        Wait.until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", UserSaveDate.getSaveDate().getDate("score"));
        assertEquals("我的积分：", text(a, R.id.tv_myscore));
    }

    @Test
    public void refusalShowsServerMessageAndKeepsScore() {
        Guest.account();
        UserSaveDate.getSaveDate().setDate("score", "0");
        BabyDetailsActivity a = exchange(UserSaveDate.getSaveDate().getDate("account"));
        Wait.until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // With 0 stored before the page opened, the label shows 0 and the refusal leaves it
        // unchanged.
        assertEquals("我的积分：0", text(a, R.id.tv_myscore));
        assertEquals("0", UserSaveDate.getSaveDate().getDate("score"));
    }
}
