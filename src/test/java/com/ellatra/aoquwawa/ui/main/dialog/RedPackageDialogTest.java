/*
 * Tests the red packet flow started from the lobby's red-bag button on a phone-sized screen.
 * Choosing a platform packet closes the select dialog and opens a send dialog, which animates its
 * coin total and holds a share link in mShareUrl. Reopening the select dialog lists the packet
 * just made, and its send button reopens the same link. A second platform packet gets a different
 * link. A touch on the close button, placed by its real screen position, closes the dialog.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.Guest;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.ui.main.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RedPackageDialogTest {

    private static Dialog showing(Class<?> type) {
        Dialog[] d = new Dialog[1];
        // getShownDialogs keeps every dialog ever shown, so only one of the type that is still
        // showing counts. The one-slot array lets the lambda hand its find back.
        Wait.until(() -> (d[0] = ShadowDialog.getShownDialogs().stream().filter(x -> type.isInstance(x) && x.isShowing()).findFirst().orElse(null)) != null);
        return d[0];
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void platformPacketIsMadeAnimatedSharedAndListed() {
        HomeActivity home = Guest.home().visible().get();
        MainFragment lobby = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) lobby = (MainFragment) f;
        lobby.getView().findViewById(R.id.iv_redbag).performClick();
        Dialog select = showing(SelectRedPackageDialog.class);
        RecyclerView packets = select.findViewById(R.id.recyclerview);
        Guest.row(packets, -1).findViewById(R.id.dialog_tv_platform_redbag).performClick();

        Dialog send = showing(SendRedPackageDialog.class);
        // Opening the send dialog closes the select dialog.
        assertFalse(select.isShowing());
        TextView coins = send.findViewById(R.id.dialog_tv_allcoins);
        assertEquals("10", coins.getText().toString());
        // Binding the grid's first row, then advancing 1 s, lets the coin total's animation move
        // it off its start position.
        Guest.row(send.findViewById(R.id.recyclerview), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotEquals(0f, coins.getTranslationY());
        // each cell reports where its laid-out image lies on the screen
        for (ShadowLog.LogItem cell : ShadowLog.getLogsForTag("colin红包坐标系")) assertNotEquals("0----0", cell.msg);
        send.findViewById(R.id.dialog_tv_share).performClick();
        showing(OpenShareDialog.class);

        lobby.getView().findViewById(R.id.iv_redbag).performClick();
        // The select dialog now lists exactly the one packet made above.
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) packets.getAdapter()).getData().size() == 1);
        Guest.tap(packets, Guest.row(packets, 0).findViewById(R.id.item_iv_send));
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof SendRedPackageDialog && ShadowDialog.getLatestDialog() != send);
        Dialog listed = ShadowDialog.getLatestDialog();
        // The reopened dialog must carry the same private mShareUrl, which is read by reflection.
        assertEquals(link(send), link(listed));

        // a second platform packet opens its own link, not the first one's
        lobby.getView().findViewById(R.id.iv_redbag).performClick();
        Guest.row(packets, -1).findViewById(R.id.dialog_tv_platform_redbag).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof SendRedPackageDialog && ShadowDialog.getLatestDialog() != listed);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotEquals(link(send), link(second));

        // 关闭 lies above the grid on a phone's screen: a finger on it closes the dialog
        View close = second.findViewById(R.id.dialog_iv_close);
        int[] at = new int[2];
        close.getLocationOnScreen(at);
        // The touch goes to the centre of the close button in screen coordinates. It closes the
        // dialog only if no view above that point takes the touch first.
        float x = at[0] + close.getWidth() / 2f, y = at[1] + close.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        second.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Dismissal is finished by posted work, so the looper is drained before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
    }

    private static String link(Dialog send) {
        return ReflectionHelpers.getField(send, "mShareUrl");
    }
}
