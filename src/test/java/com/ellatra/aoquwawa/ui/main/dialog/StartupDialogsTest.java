/*
 * Tests of the start-up dialog queue on HomeActivity and of the screens it leads to.
 * MainFragment.dialogListPosition is a static index into the queue, and each dialog appears only
 * after the one before it closes. The queue runs new-welfare, first-recharge, first-login reward,
 * welcome, sign-in, notices, share and music download. Other tests check a notice reply arriving
 * as an HTML error page through a local proxy, the welfare pick-and-claim screen, and the share
 * hub's inviter binding and share buttons.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.main.bean.SigninBean;
import com.ellatra.aoquwawa.inner_browser.InnerBrowserActivity;
import com.ellatra.aoquwawa.invite.InviteActivity;
import com.ellatra.aoquwawa.trophy.TrophyActivity;
import com.ellatra.aoquwawa.ui.Guest;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.ui.main.MainFragment;
import com.ellatra.aoquwawa.ui.main.NewWelfareActivity;
import com.ellatra.aoquwawa.ui.main.NotsDialog;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class StartupDialogsTest {

    private static Dialog next(Class<?> type) {
        Dialog[] d = new Dialog[1];
        // This waits for the first still-showing dialog of the type. Because earlier dialogs close
        // before the next opens, that is the current queue entry.
        Wait.until(() -> (d[0] = ShadowDialog.getShownDialogs().stream().filter(x -> type.isInstance(x) && x.isShowing()).findFirst().orElse(null)) != null);
        return d[0];
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static BaseQuickAdapter<?, ?> list(Dialog d) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) d.findViewById(R.id.recyclerview)).getAdapter();
    }

    @Test
    public void queueShowsEachDialogAfterThePreviousThenMusic() {
        MainFragment.dialogListPosition = 0; // static: a fresh process starts the queue at 0, not where another test left it
        Application app = RuntimeEnvironment.getApplication();
        // The write-storage permission is granted up front so the music dialog's confirm can hand
        // a request to DownloadManager.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Guest.home().visible().get();
        String account = UserSaveDate.getSaveDate().getDate("account");

        next(NewWelfareDialog.class).findViewById(R.id.dialog_iv_click).performClick();
        assertEquals(NewWelfareActivity.class.getName(), Guest.next(home).getComponent().getClassName());

        next(FirstRechargeDialog.class).findViewById(R.id.dialog_iv_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The recharge dialog opens over the queue without ending it.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RechargeDialog && d.isShowing()));

        next(FirstLoginAppDialog.class).findViewById(R.id.dialog_iv_confirm).performClick();
        Wait.until(() -> "注册奖励50娃娃币已到账".equals(ShadowToast.getTextOfLatestToast()));
        // The server's coin count reads back as 150 after the 50-coin reward, so the new guest had
        // 100 before.
        assertTrue(Guest.get("get_user_info?account=" + account).contains("\"coins\":\"150\""));

        Dialog welcome = next(FirstLoginDialog.class);
        assertTrue(text(welcome, R.id.dialog_tv_content).startsWith("欢迎"));
        welcome.findViewById(R.id.dialog_iv_confirm).performClick();

        Dialog sign = next(SignDialog.class);
        // When the sign-in dialog comes from the queue, its title is Common.qdword. When it comes
        // from the float menu, the title starts with the daily sign-in text instead.
        assertEquals(Common.qdword, text(sign, R.id.dialog_tv_signtitle));
        Wait.until(() -> list(sign).getData().size() == 7);
        sign.findViewById(R.id.dialog_btn_sign).performClick();
        Wait.until(() -> "签到获得5娃娃币".equals(ShadowToast.getTextOfLatestToast()));
        // Signing grants 5 coins, and the first day's type becomes 1, which marks it signed.
        assertEquals(1, ((SigninBean) list(sign).getData().get(0)).getType());
        // The clock is advanced 1 s so the delayed work after signing runs before the notice
        // dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Dialog nots = next(NotsDialog.class);
        Wait.until(() -> list(nots).getData().size() == 2);
        // Notice row 0 opens the in-app browser, and row 1 opens the external download link.
        Guest.tap(nots.findViewById(R.id.recyclerview), 0);
        assertEquals(InnerBrowserActivity.class.getName(), Guest.next(home).getComponent().getClassName());
        Guest.tap(nots.findViewById(R.id.recyclerview), 1);
        assertEquals("http://127.0.0.1:18080/appload?from=app", Guest.next(home).getDataString());
        nots.findViewById(R.id.btn_finish).performClick();

        Dialog share = next(ShareDialog.class);
        share.findViewById(R.id.dialog_iv_close).performClick();

        next(LoadMusicDialog.class).findViewById(R.id.positiveButton).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming the music dialog queues exactly one download, for the bgm.wav URL.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://127.0.0.1:18080/music/bgm.wav", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // The float menu's sign-in: already signed today, so the code's failure toast and the grid stays.
        RecyclerView menu = (RecyclerView) ((ViewGroup) home.findViewById(R.id.rg_main).getParent()).getChildAt(3);
        Wait.until(() -> menu.getAdapter().getItemCount() == 4);
        // Float menu item 2 reopens the sign-in dialog.
        Guest.tap(menu, 2);
        Dialog again = next(SignDialog.class);
        assertTrue(text(again, R.id.dialog_tv_signtitle).startsWith("每日签到"));
        Wait.until(() -> list(again).getData().size() == 7);
        int before = ((SigninBean) list(again).getData().get(0)).getType();
        again.findViewById(R.id.dialog_btn_sign).performClick();
        Wait.until(() -> "签到失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed sign-in leaves the first day's type as it was.
        assertEquals(before, ((SigninBean) list(again).getData().get(0)).getType());
    }

    @Test
    public void noticeAnsweredByAnErrorPageShowsTheNetworkMessage() throws Exception {
        MainFragment.dialogListPosition = 0;
        Guest.home().visible().get();
        Dialog sign;
        // Each showing dialog is dismissed until the sign-in dialog is the latest. The always-true
        // wait lets one round of pending work run between checks.
        while (!((sign = ShadowDialog.getLatestDialog()) instanceof SignDialog)) {
            if (sign != null && sign.isShowing()) sign.dismiss();
            Wait.until(() -> true);
        }
        Dialog shown = sign;
        // The sign-in grid is awaited so that its own requests finish before the proxy is switched
        // on.
        Wait.until(() -> list(shown).getData().size() == 7);
        // A gateway on the way answers the notice request with its own HTML page.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", ex -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        gateway.start();
        Field client = HttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        ((OkHttpClient) client.get(null)).connectionPool().evictAll();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(gateway.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        try {
            // Closing the sign-in dialog moves the queue to the notices. Their reply is the 502
            // HTML page, which shows the network toast and leaves the list empty.
            sign.dismiss();
            Dialog nots = next(NotsDialog.class);
            Wait.until(() -> ShadowToast.showedToast("网络不好请稍候在请求一次"));
            assertEquals(0, list(nots).getData().size());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
            gateway.stop(0);
        }
    }

    @Test
    public void welfareNeedsAPickThenClaimsIt() {
        Guest.account();
        NewWelfareActivity a = Robolectric.buildActivity(NewWelfareActivity.class).setup().get();
        RecyclerView gifts = a.findViewById(R.id.recyclerview);
        Wait.until(() -> gifts.getAdapter().getItemCount() > 1);
        a.findViewById(R.id.btn_getwelfare).performClick();
        // Pressing claim with no gift picked only shows the please-select toast.
        Wait.until(() -> a.getString(R.string.please_select_you_want_welfare).equals(ShadowToast.getTextOfLatestToast()));
        Guest.tap(gifts, Guest.row(gifts, 1).findViewById(R.id.item_ll_layout));
        a.findViewById(R.id.btn_getwelfare).performClick();
        // Claiming a picked gift finishes the activity and starts the trophy screen.
        Wait.until(a::isFinishing);
        assertEquals(TrophyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareHubBindsInviterOpensFriendShareAndMoments() {
        MainFragment.dialogListPosition = 0;
        // The inviter is a second new guest, made before home opens. Its digits are the code that
        // gets bound.
        String inviter = Guest.get("create_ios_guest").replaceAll(".*\"account\":\"u(\\d+)\".*", "$1");
        HomeActivity home = Guest.home().get();
        Dialog share;
        while (!((share = ShadowDialog.getLatestDialog()) instanceof ShareDialog)) {
            if (share != null && share.isShowing()) share.dismiss();
            Wait.until(() -> true);
        }
        EditText code = share.findViewById(R.id.dialog_et_code);
        // Binding the unknown code "999" must leave the field untouched and show no toast, so the
        // toast count is recorded first.
        int toasts = ShadowToast.shownToastCount();
        code.setText("999");
        share.findViewById(R.id.dialog_iv_bd).performClick();
        // The clock is advanced 500 ms and one poll runs, giving any reply to the bad code time to
        // arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Wait.until(() -> true);
        assertEquals("999", code.getText().toString());
        assertEquals(toasts, ShadowToast.shownToastCount());
        code.setText(inviter);
        share.findViewById(R.id.dialog_iv_bd).performClick();
        Wait.until(() -> home.getString(R.string.bangdingok).equals(ShadowToast.getTextOfLatestToast()));
        // A successful bind shows bangdingok and clears the code field.
        assertEquals("", code.getText().toString());

        share.findViewById(R.id.dialog_iv_share).performClick();
        Intent invite = Guest.next(home);
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
        // The invite screen is opened with the "everyday" extra set to "everyday".
        assertEquals("everyday", invite.getStringExtra("everyday"));

        share.findViewById(R.id.dialog_iv_sharecircle).performClick();
        Dialog board = next(OpenShareDialog.class);
        // The share-board dialog replaces the hub, which closes.
        assertFalse(share.isShowing());
        board.findViewById(R.id.dialog_ll_wxc).performClick();
        // Choosing the circle option fails in this environment, so only the start of the failure
        // toast is checked.
        Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("WEIXIN_CIRCLE分享失败"));
    }
}
