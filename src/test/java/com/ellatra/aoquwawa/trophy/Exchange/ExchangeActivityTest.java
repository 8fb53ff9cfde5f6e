/*
 * Tests trading won dolls for points (type "1") or coins (type "2") on the exchange screen. intent
 * makes a new guest, gives it one of each listed good, and passes the guest's trophies as
 * "data_ss". confirm opens the screen, taps sure, accepts the AlertDialog and waits for the screen
 * to close. The tests then check the toast and the server's records through Seed. The last test
 * sends requests through a proxy that fails, and resets the NetClient singleton on each side of
 * that so the proxy is used there only.
 */
package com.ellatra.aoquwawa.trophy.Exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.user.UserSaveDate;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ExchangeActivityTest {

    private static Intent intent(String type, int... goods) {
        String account = Seed.guest();
        // Gives the account one doll of each good id passed in.
        for (int g : goods) Seed.wawa(account, g, 1);
        // The trophy list is read back after the gifts so the extra holds them.
        return new Intent().putExtra("type", type).putParcelableArrayListExtra("data_ss", Seed.trophies(account));
    }

    private static void confirm(Intent intent) {
        ExchangeActivity a = Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
        a.findViewById(R.id.sure).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen closes once a reply is handled, whether it succeeds or fails.
        Wait.until(a::isFinishing);
    }

    @Test
    public void dollsBecomePointsOrCoins() {
        Intent toScore = intent("1", 1, 2);
        // intent has just made a new guest, so the saved account is that guest's.
        String account = UserSaveDate.getSaveDate().getDate("account");
        ExchangeActivity a = Robolectric.buildActivity(ExchangeActivity.class, toScore).setup().get();
        // The total sits next to the sure button; goods 1 and 2 together are worth 100.
        assertEquals("合计:100", ((TextView) ((View) a.findViewById(R.id.sure).getParent()).findViewById(R.id.num)).getText().toString());
        confirm(toScore);
        assertEquals("请求兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, Seed.field(account, "score"));
        // Every doll traded for points leaves the trophy list.
        assertTrue(Seed.trophies(account).isEmpty());

        Intent toCoins = intent("2", 3);
        account = UserSaveDate.getSaveDate().getDate("account");
        int coins = Seed.field(account, "coins");
        confirm(toCoins);
        // Good 3 traded for coins adds 20.
        assertEquals(coins + 20, Seed.field(account, "coins"));
    }

    @Test
    public void refusalShowsServerMessage() {
        Intent intent = intent("1", 4);
        confirm(intent);
        // The second confirm sends dolls that were already spent, so the server refuses and its
        // message is shown.
        confirm(intent);
        assertEquals("娃娃数量不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestIsNoSuccess() throws Exception {
        // as the proxy, a server that answers every request with status 500; then port 1, which does not answer
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        down.start();
        // The first pass fails with a 500 reply; the second fails because nothing answers on port
        // 1.
        for (int proxyPort : new int[] {down.getAddress().getPort(), 1}) {
            Intent intent = intent("1", 1);
            String account = UserSaveDate.getSaveDate().getDate("account");
            // Clearing the singleton makes NetClient build a new client while the proxy properties
            // are set.
            ReflectionHelpers.setStaticField(NetClient.class, "netClient", null);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(proxyPort));
            // An empty value removes the JVM's default bypass for localhost, so every request goes
            // through the proxy.
            System.setProperty("http.nonProxyHosts", "");
            try {
                confirm(intent);
            } finally {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
                System.clearProperty("http.nonProxyHosts");
            }
            assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
            // A failed request leaves the doll in the trophy list.
            assertEquals(1, Seed.trophies(account).size());
        }
        down.stop(0);
        // Cleared again so later code builds its client without the proxy.
        ReflectionHelpers.setStaticField(NetClient.class, "netClient", null);
    }
}
