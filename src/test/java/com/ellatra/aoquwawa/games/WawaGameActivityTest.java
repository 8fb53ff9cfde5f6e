/*
 * Drives the claw-machine room screen under Robolectric, end to end: a new guest enters a room,
 * takes the machine, works the controls, grabs, and goes through the dialogs for losing, winning,
 * paying, feedback and leaving. Each test calls enter first, which registers the instance on the
 * default EventBus, so every PlayGameSubscribe event lands in seen as "state" plus its type. The
 * tests then assert on the order of those events and on what the views show. The leave method
 * tears down the activity, the socket service and the bus registration after every test, so no
 * test sees another's room or events.
 */
package com.ellatra.aoquwawa.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.games.view.LoseDialog;
import com.ellatra.aoquwawa.games.view.WinnerDialog;
import com.ellatra.aoquwawa.ui.main.WawaGameContentFragment;
import com.ellatra.aoquwawa.ui.main.adapter.WawaGameViewPagetAdapter;
import com.ellatra.aoquwawa.ui.main.dialog.GetPayCodeDialog;
import com.ellatra.aoquwawa.ui.main.dialog.OnePayDialog;
import com.ellatra.aoquwawa.ui.main.dialog.OpenShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import appUtil.PlayGameSubscribe;
import appUtil.ScoketServer;

@RunWith(RobolectricTestRunner.class)
public class WawaGameActivityTest {
    /**
     * Service shared by the room and by enter's earlier games; leave destroys it.
     */
    private ServiceController<ScoketServer> socket;
    /**
     * Kept so leave can drive the lifecycle down; a test that destroys the room itself sets this
     * to null.
     */
    private ActivityController<WawaGameActivity> room;
    private WawaGameActivity a;
    private String userid;
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(PlayGameSubscribe p) {
        // Front, back, left and right post 1, 2, 3 and 4 on press and 11, 12, 13 and 14 on
        // release; 5 follows a grab, 6 follows entering and 7 follows leaving.
        seen.add("state" + p.getType());
    }

    @After
    public void leave() {
        // Pause, stop and destroy run in the same order as a real teardown; room is null when the
        // test already destroyed it.
        if (room != null) room.pause().stop().destroy();
        if (socket != null) socket.destroy();
        // The default bus is static, so a subscriber left registered would keep collecting events
        // meant for later tests.
        EventBus.getDefault().unregister(this);
    }

    /** A new guest taps claw room row (0: 10 coins, 1: 20, 2: 30) of its category; games are played before elsewhere on the player's own socket. */
    private void enter(int row, int gamesBefore) throws Exception {
        userid = Rooms.guest();
        socket = Rooms.socket();
        EventBus.getDefault().register(this);
        Intent i = Rooms.open("1", row);
        if (gamesBefore > 0) {
            // These earlier games count toward the player's total, so two of them make the next
            // game the third, and three of them at 30 coins leave 10.
            Rooms.play(userid, i.getStringExtra("mac_add"), gamesBefore, "start_game", "start_game", "move_down", "resultCallbackExtra").close();
        }
        room = Robolectric.buildActivity(WawaGameActivity.class, i).setup().visible();
        a = room.get();
        // The viewer-count text appears only once the room has loaded, so tests act only after it
        // shows.
        Wait.until(() -> text(R.id.tv_wawagame_num).endsWith("人在围观"));
    }

    private void start() {
        click(R.id.tv_wawagame_start);
        // The control panel shows only after the machine has been taken.
        Wait.until(() -> a.findViewById(R.id.ll_wawagame_control).getVisibility() == View.VISIBLE);
    }

    private Dialog grab() {
        click(R.id.bt_wawagame_grab);
        // A grab ends in exactly one of the two result dialogs, so the wait accepts either one.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof LoseDialog || ShadowDialog.getLatestDialog() instanceof WinnerDialog);
        return ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void enteringShowsRoomCatchesTabsAndViewers() throws Exception {
        enter(0, 0);
        // Entering alone must publish event type 6.
        assertTrue(seen.contains("state6"));
        // Each video container should hold exactly one child view.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.video_wawagame_1)).getChildCount());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.video_wawagame_2)).getChildCount());
        RecyclerView catches = a.findViewById(R.id.rv_wawagame_trophies);
        Wait.until(() -> catches.getAdapter() != null && catches.getAdapter().getItemCount() > 0);
        // Row 0 is the 10-coin room.
        assertEquals("10币/次", text(R.id.tv_wawagame_price));
        assertEquals(3, ((TabLayout) a.findViewById(R.id.tl_wawagame)).getTabCount());
        assertEquals(a.getString(R.string.wawa_start), text(R.id.tv_wawagame_start));
        assertTrue(a.findViewById(R.id.tv_wawagame_start).isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void startingTakesMachineAndRunsCountdown() throws Exception {
        enter(0, 0);
        start();
        // A new guest has 100 coins, and one 10-coin start leaves 100 − 10 = 90.
        Wait.until(() -> "90".equals(text(R.id.tv_wawagame_allcoins)));
        for (int id : new int[]{R.id.bt_wawagame_left, R.id.bt_wawagame_front, R.id.bt_wawagame_back, R.id.bt_wawagame_right, R.id.bt_wawagame_grab}) {
            int[] at = new int[2];
            a.findViewById(id).getLocationOnScreen(at);
            assertTrue(at[0] >= 0 && at[0] + a.findViewById(id).getWidth() <= 1080);
        }
        Wait.until(() -> text(R.id.tv_wawagame_name).length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_wawagame_name).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_wawagame_start).getVisibility());
        int left = Integer.parseInt(text(R.id.tv_wawagame_countdown));
        // Moving the main looper's clock forward 2 seconds must make the countdown tick down at
        // least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Integer.parseInt(text(R.id.tv_wawagame_countdown)) < left);
    }

    @Test
    public void controlsSendTheirStatesAndGrabLoses() throws Exception {
        enter(0, 0);
        start();
        for (int id : new int[]{R.id.bt_wawagame_front, R.id.bt_wawagame_back, R.id.bt_wawagame_left, R.id.bt_wawagame_right}) {
            View b = a.findViewById(id);
            // The arguments are downTime, eventTime, action, x, y and metaState; each button gets
            // a press and then a release.
            b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        // The eight events that follow state0 pair each press with its release, press type + 10,
        // in button order.
        assertEquals(List.of("state1", "state11", "state2", "state12", "state3", "state13", "state4", "state14"), seen.subList(seen.indexOf("state0") + 1, seen.indexOf("state0") + 9));
        Dialog result = grab();
        assertTrue(seen.contains("state5"));
        assertTrue(result instanceof LoseDialog);
        // After a loss the start panel returns, so a new game can begin.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_wawagame_start).getVisibility());
    }

    @Test
    public void lostGameTryAgainStartsNewGame() throws Exception {
        enter(0, 0);
        start();
        Dialog lose = grab();
        // Tapping "agin" must close the dialog and take the machine again.
        lose.findViewById(R.id.agin).performClick();
        Wait.until(() -> a.findViewById(R.id.ll_wawagame_control).getVisibility() == View.VISIBLE);
        assertFalse(lose.isShowing());
    }

    @Test
    public void thirdGameWinsAndShares() throws Exception {
        // With two games already played, this third game is the one that wins.
        enter(0, 2);
        start();
        Dialog win = grab();
        assertTrue(win instanceof WinnerDialog);
        win.findViewById(R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenShareDialog);
        assertFalse(win.isShowing());
    }

    @Test
    public void shortOfCoinsOpensPayDialogAndQrPay() throws Exception {
        // Row 2 costs 30 coins: 100 − 3 × 30 = 10 left, which is short of 30, so start opens the
        // pay dialog.
        enter(2, 3);
        click(R.id.tv_wawagame_start);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof OnePayDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("10", text(R.id.tv_wawagame_allcoins));
        // Choosing the QR-code option replaces the pay dialog with the pay-code dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_iv_wchatcodepay).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof GetPayCodeDialog);
    }

    @Test
    public void tabsShowDetailsCatchRecordsAndRanking() throws Exception {
        enter(0, 0);
        ViewPager pager = a.findViewById(R.id.vp_wawagame);
        WawaGameViewPagetAdapter tabs = (WawaGameViewPagetAdapter) pager.getAdapter();
        assertTrue(tabs.getItem(0) instanceof WawaGameContentFragment);
        // Tab pages are not laid out in the test, so laidOut forces a layout before rows can be
        // found.
        Wait.until(() -> ((TextView) laidOut(tabs.getItem(0).getView()).findViewById(R.id.tv_name)).getText().toString().endsWith("小熊"));
        pager.setCurrentItem(1);
        RecyclerView records = laidOut(tabs.getItem(1).getView());
        Wait.until(() -> records.getAdapter().getItemCount() > 0);
        laidOut(tabs.getItem(1).getView()).getChildAt(0).findViewById(R.id.icon).performClick();
        // Tapping the avatar on the first catch record opens that player's info screen.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GamePeopleInfoActivity.class.getName(), profile.getComponent().getClassName());
        pager.setCurrentItem(2);
        Wait.until(() -> ((TextView) laidOut(tabs.getItem(2).getView()).findViewById(R.id.headview_tv_onename)).getText().length() > 0);
    }

    private static RecyclerView laidOut(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Measuring and laying out at an exact 1080 × 1920 makes the RecyclerView bind its visible
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void feedbackAndVideoProof() throws Exception {
        enter(0, 0);
        click(R.id.tv_wawagame_feedback);
        Dialog ask = ShadowDialog.getLatestDialog();
        // OK with empty content shows the prompt toast instead of sending.
        ask.findViewById(R.id.dialog_ok).performClick();
        assertEquals(a.getString(R.string.shurufankui), ShadowToast.getTextOfLatestToast());
        ((TextView) ask.findViewById(R.id.dialog_et_content)).setText("claw too weak");
        ask.findViewById(R.id.dialog_ok).performClick();
        Wait.until(() -> "感谢你的反馈".equals(ShadowToast.getTextOfLatestToast()));
        start();
        // The proof check needs a game that has finished, so the test grabs and then dismisses the
        // result.
        grab().dismiss();
        click(R.id.tv_wawagame_proof);
        Wait.until(() -> a.getString(R.string.wawa_videoproof_none).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingWhilePlayingAsksFirst() throws Exception {
        enter(0, 0);
        start();
        click(R.id.tv_wawagame_logout);
        Dialog ask = ShadowDialog.getLatestDialog();
        // While a game runs, leaving asks first through a DefaultDialog.
        assertTrue(ask instanceof DefaultDialog);
        ask.findViewById(R.id.negativeButton).performClick();
        assertFalse(a.isFinishing());
        click(R.id.tv_wawagame_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(a.isFinishing());
        // The test destroys the room itself so the leave event can be checked; the null stops
        // leave from destroying it twice.
        room.pause().stop().destroy();
        room = null;
        assertTrue(seen.contains("state7"));
    }
}
