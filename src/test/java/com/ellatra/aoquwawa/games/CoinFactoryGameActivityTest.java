/*
 * Drives the coin pusher room against the local HTTP and socket servers. Each test makes a new
 * guest, starts the socket service, registers itself on the bus, and opens the room with the
 * intent a category list produces. State, music and player events are recorded in seen. leave
 * tears down the activity, then the service, then the registration. take seizes the machine;
 * shortOfCoins also drains the balance in claw rooms so that the next coin opens the pay dialog.
 * Assertions read texts, visibility and drawable resource ids, and wait wherever a server reply
 * must arrive.
 */
package com.ellatra.aoquwawa.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.main.BabyDetailsActivity;
import com.ellatra.aoquwawa.ui.main.adapter.DanMakuListAdapter;
import com.ellatra.aoquwawa.ui.main.dialog.GetPayCodeDialog;
import com.ellatra.aoquwawa.ui.main.dialog.OnePayDialog;
import com.ellatra.aoquwawa.ui.mydoll.ScoreShopActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import appUtil.PlayGameSubscribe;
import appUtil.ScoketServer;
import quasalio.GetPlayerInfo;

@RunWith(RobolectricTestRunner.class)
public class CoinFactoryGameActivityTest {
    private ServiceController<ScoketServer> socket;
    private ActivityController<CoinFactoryGameActivity> room;
    private CoinFactoryGameActivity a;
    private String userid;
    /**
     * Bus events may arrive on other threads while the test thread reads the list, hence a
     * copy-on-write list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    /**
     * Records each type as stateN, so tests can look for entries such as state6 or state16.
     */
    @Subscribe
    public void on(PlayGameSubscribe p) {
        seen.add("state" + p.getType());
    }

    @Subscribe
    public void on(MusicType m) {
        seen.add("music" + m.getType());
    }

    @Subscribe
    public void on(GetPlayerInfo p) {
        seen.add("player");
    }

    @After
    public void leave() {
        // The null checks let a test that failed before the room or socket existed still clean up.
        if (room != null) room.pause().stop().destroy();
        if (socket != null) socket.destroy();
        EventBus.getDefault().unregister(this);
    }

    /** A new guest opens the coin pusher at row (0: 5 coins, 1: 10 coins) of its category list. */
    private Intent intent(int row) throws Exception {
        // Order matters: the guest is saved before socket() posts a login with its userid.
        userid = Rooms.guest();
        socket = Rooms.socket();
        // The test registers before the room opens, so the state events sent while the room opens
        // are caught.
        EventBus.getDefault().register(this);
        return Rooms.open("2", row);
    }

    private void enter(Intent i) {
        room = Robolectric.buildActivity(CoinFactoryGameActivity.class, i).setup().visible();
        a = room.get();
        // Waiting for the onlooker counter means the room has had its first reply before a test
        // acts.
        Wait.until(() -> text(R.id.tv_coingame_num).endsWith("人在围观"));
    }

    private void take() throws Exception {
        // Row 1 is the 10-coin machine, which the balance checks rely on (100 becomes 90).
        enter(intent(1));
        click(R.id.ll_coingame_start);
        // The start button reads 投币 only after the server has granted the machine.
        Wait.until(() -> "投币".equals(text(R.id.tv_coingame_start)));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private int icon(int id) {
        // Drawables are compared by the resource id they were built from, not by their pixels.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Takes the machine, then spends the player's other coins in claw rooms, so the next coin is short. */
    private OnePayDialog shortOfCoins() throws Exception {
        take();
        // The claw games spend the rest of the balance, so the next insert finds 0 coins.
        Rooms.play(userid, "claw03", 3, "start_game", "start_game", "move_down", "resultCallbackExtra").close();
        Rooms.play(userid, "claw01", 1, "start_game", "start_game", "move_down", "resultCallbackExtra").close();
        // With no coins, this click opens OnePayDialog instead of inserting a coin.
        click(R.id.ll_coingame_start);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof OnePayDialog && ShadowDialog.getLatestDialog().isShowing());
        return (OnePayDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensWithNativePlayersAndHidesMaskOnFirstFrame() throws Exception {
        Intent i = intent(1);
        UserSaveDate.getSaveDate().setDate("coins", "77");
        // Only create runs first, so the saved 77 is checked before start and resume; this shows
        // the balance is read from saved data at creation.
        room = Robolectric.buildActivity(CoinFactoryGameActivity.class, i).create();
        a = room.get();
        assertEquals("77", text(R.id.tv_coingame_allcoins));
        room.start().resume().visible();
        assertEquals(View.GONE, a.findViewById(R.id.ll_weblayout).getVisibility());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.video_1)).getChildCount());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.video_2)).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_coingame_loading).getVisibility());
        // Stands in for the native player reporting a frame size and asking for a plane buffer.
        // The mask is hidden by a posted callback, hence the idle.
        a.onNTFrameSizeChanged(16, 16);
        a.getNTPlaneByteBuffer(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.iv_coingame_loading).getVisibility());
    }

    @Test
    public void opensHttpVideoInWebViewAndHidesMaskWhenPageFinishes() throws Exception {
        // An http url1 makes the room use a WebView player instead of the two native ones.
        Intent i = intent(1).putExtra("url1", "http://127.0.0.1:18080/web?account=");
        enter(i);
        WebView web = a.findViewById(R.id.video_webview_1);
        assertEquals("http://127.0.0.1:18080/web?account=", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_coingame_loading).getVisibility());
        // Robolectric loads no pages, so the activity's own client is told by hand that the page
        // finished.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:18080/web?account=");
        assertEquals(View.GONE, a.findViewById(R.id.iv_coingame_loading).getVisibility());
    }

    @Test
    public void opensWithoutVideoAddress() throws Exception {
        Intent i = intent(1);
        // With no url1 the room still opens and keeps the web layout hidden.
        i.removeExtra("url1");
        enter(i);
        assertEquals(View.GONE, a.findViewById(R.id.ll_weblayout).getVisibility());
    }

    @Test
    public void freeMachineOffersToTakeIt() throws Exception {
        enter(intent(1));
        // state6 is posted while the room opens and needs no wait; the player info comes from the
        // server, so it does.
        assertTrue(seen.contains("state6"));
        Wait.until(() -> seen.contains("player"));
        assertEquals("上机", text(R.id.tv_coingame_start));
        assertTrue(a.findViewById(R.id.ll_coingame_start).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.iv_coingame_yushua).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_coingame_image).getVisibility());
    }

    @Test
    public void takingMachineShowsOwnGameWithOneCountdown() throws Exception {
        take();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_coingame_countdown).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_coingame_yushua).getVisibility());
        assertEquals(R.mipmap.game_coinfactory_deplane, icon(R.id.iv_coingame_logout));
        int before = seen.size();
        // A pause and resume asks for player info again. Two or more player events after the pause
        // show the refresh happened, and the countdown check then shows only one timer runs.
        room.pause().resume();
        Wait.until(() -> seen.subList(before, seen.size()).stream().filter("player"::equals).count() >= 2);
        int left = Integer.parseInt(text(R.id.tv_coingame_countdown));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // One timer takes at most 3 off in 3 seconds; two timers running at once would take about
        // 6.
        assertTrue(left - Integer.parseInt(text(R.id.tv_coingame_countdown)) <= 3);
    }

    @Test
    public void machineTakenBySomeoneElseIsOccupiedUntilFreed() throws Exception {
        enter(intent(0));
        // Another guest on its own socket logs in, enters coin01 and starts a game, waiting for
        // each reply. This room should then show 占用中 with the player's name.
        com.github.nkzawa.socketio.client.Socket other = Rooms.play(Rooms.newGuest()[1], "coin01", 1, "login", "", "enter_room", "enter_room_result", "start_game", "start_game");
        Wait.until(() -> "占用中".equals(text(R.id.tv_coingame_start)));
        assertFalse(a.findViewById(R.id.ll_coingame_start).isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_coingame_name).getVisibility());
        // Closing that socket frees the machine, and the button goes back to 上机.
        other.close();
        Wait.until(() -> "上机".equals(text(R.id.tv_coingame_start)));
        assertTrue(a.findViewById(R.id.ll_coingame_start).isEnabled());
    }

    @Test
    public void insertingCoinChargesThePrice() throws Exception {
        take();
        click(R.id.ll_coingame_start);
        // One insert at 10 coins: 100 becomes 90, and a toast reports the charge.
        Wait.until(() -> "90".equals(text(R.id.tv_coingame_allcoins)));
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("投币成功，消耗10娃娃币", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void coinShortageOpensOnePay() throws Exception {
        OnePayDialog pay = shortOfCoins();
        assertEquals("0", text(R.id.tv_coingame_allcoins));
        // A shortage offers a single payment of ￥1.0.
        assertEquals("￥1.0", ((TextView) pay.findViewById(R.id.dialog_tv_money)).getText().toString());
    }

    @Test
    public void singlePaymentByWeChatQrAndAlipay() throws Exception {
        // The first pay button ends with the payokTishi toast. The test then presses start again
        // to reopen the pay dialog.
        shortOfCoins().findViewById(R.id.dialog_iv_wchatpay).performClick();
        Wait.until(() -> a.getString(R.string.payokTishi).equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.ll_coingame_start);
        Wait.until(() -> ShadowDialog.getLatestDialog().isShowing());
        // The code-pay button replaces the pay dialog with a GetPayCodeDialog, which is dismissed
        // before the next try.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_iv_wchatcodepay).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof GetPayCodeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(R.id.ll_coingame_start);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof OnePayDialog && ShadowDialog.getLatestDialog().isShowing());
        // The third pay button ends with the payerror toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_iv_alipay).performClick();
        Wait.until(() -> a.getString(R.string.payerror).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wiperRestartsCountdown() throws Exception {
        take();
        // Five seconds of looper time take the 60-second countdown to 55; allowing 56 leaves room
        // for one tick that has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Integer.parseInt(text(R.id.tv_coingame_countdown)) <= 56);
        click(R.id.iv_coingame_yushua);
        // The wiper posts state5 at once, and the countdown goes back to 60 after the reply.
        assertTrue(seen.contains("state5"));
        Wait.until(() -> "60".equals(text(R.id.tv_coingame_countdown)));
    }

    @Test
    public void autoFireTogglesOnAndAnyTouchTurnsItOff() throws Exception {
        take();
        // While a game is on, this button toggles auto fire and shows the cancel icon.
        click(R.id.iv_coingame_sendmsg);
        Wait.until(() -> icon(R.id.iv_coingame_sendmsg) == R.mipmap.game_coinfactory_cancel);
        // A touch anywhere on the activity turns auto fire off, restores the bursts icon and
        // disables the button.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Wait.until(() -> icon(R.id.iv_coingame_sendmsg) == R.mipmap.game_coinfactory_bursts);
        assertFalse(a.findViewById(R.id.iv_coingame_sendmsg).isEnabled());
    }

    @Test
    public void leavingWhilePlayingAsksThenFreesMachine() throws Exception {
        take();
        // Leaving while playing first shows a dialog. Its negative button posts state16, frees the
        // machine and hides the countdown.
        click(R.id.iv_coingame_logout);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.negativeButton).performClick();
        assertTrue(seen.contains("state16"));
        Wait.until(() -> "上机".equals(text(R.id.tv_coingame_start)));
        assertEquals(View.GONE, a.findViewById(R.id.tv_coingame_countdown).getVisibility());
        click(R.id.iv_coingame_logout);
        // With no game running, logout finishes the activity straight away.
        assertTrue(a.isFinishing());
    }

    @Test
    public void barrageIsSentShownAndHidden() throws Exception {
        enter(intent(1));
        // Without a game, the same button that toggles auto fire opens the barrage input instead.
        click(R.id.iv_coingame_sendmsg);
        assertEquals(View.VISIBLE, a.findViewById(R.id.danv).getVisibility());
        ((TextView) a.findViewById(R.id.s_dm)).setText("hello " + userid);
        click(R.id.s_d);
        assertEquals(View.GONE, a.findViewById(R.id.danv).getVisibility());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        DanMakuListAdapter rows = (DanMakuListAdapter) list.getAdapter();
        // Putting the userid in the text makes the row unique to this run.
        Wait.until(() -> rows.getData().stream().anyMatch(b -> ("hello " + userid).equals(b.getContent())));
        click(R.id.tv_coingame_showmaku);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("显示", text(R.id.tv_coingame_showmaku));
        click(R.id.tv_coingame_showmaku);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void winningScoreShowsLotteryAndOpensScoreShop() throws Exception {
        take();
        // Three inserts, each waiting for the balance to drop by 10 (90, 80, 70) before the next,
        // so the server counts three separate coins.
        for (String coins : new String[]{"90", "80", "70"}) {
            click(R.id.ll_coingame_start);
            Wait.until(() -> coins.equals(text(R.id.tv_coingame_allcoins)));
        }
        // music2 marks the win, which is when the lottery dialog is shown.
        Wait.until(() -> seen.contains("music2"));
        Dialog lottery = ShadowDialog.getLatestDialog();
        assertEquals("com.ellatra.aoquwawa.games.view.LotteryDialog", lottery.getClass().getName());
        lottery.findViewById(R.id.dialog_iv_score).performClick();
        // The dialog's score button starts ScoreShopActivity.
        assertEquals(ScoreShopActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionIconOpensDetails() throws Exception {
        enter(intent(1));
        click(R.id.iv_coingame_question);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BabyDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 passes good id 5 and price 10 to the details screen, both as strings.
        assertEquals("5", next.getStringExtra("goodid"));
        assertEquals("10", next.getStringExtra("price"));
    }

    @Test
    public void resumeRefreshesBalance() throws Exception {
        enter(intent(1));
        // A claw game played outside the room spends 10 coins on the server.
        Rooms.play(userid, "claw01", 1, "start_game", "start_game", "move_down", "resultCallbackExtra").close();
        room.pause().resume();
        // Only the refresh on resume brings the shown balance down to 90.
        Wait.until(() -> "90".equals(text(R.id.tv_coingame_allcoins)));
    }
}
