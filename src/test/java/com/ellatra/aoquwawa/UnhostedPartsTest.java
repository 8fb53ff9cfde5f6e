/*
 * Hosts fragments in a bare FragmentActivity and builds activities directly, then checks that they
 * inflate and fill from the local server. The music service has already been started by the app's
 * start-up, so the tests take that start intent from the shadow application and build the service
 * from it. The service's bus registration is checked after a first start, after a second start and
 * after destroy. The failure test sends HTTP through a dead proxy to force the free list's empty
 * view.
 */
package com.ellatra.aoquwawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.test.GameActivity;
import com.ellatra.aoquwawa.ui.free.FreeFragment;
import com.ellatra.aoquwawa.ui.im.activity.ConversationActivity;
import com.ellatra.aoquwawa.ui.main.TestFragment;
import com.ellatra.aoquwawa.ui.ranking.RankingFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import appUtil.GameServer;
import appUtil.PlayMusic;

/** Parts that nothing in the app hosts or starts still work when hosted or started. */
@RunWith(RobolectricTestRunner.class)
public class UnhostedPartsTest {

    private static Fragment host(Fragment f) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists as soon as this returns.
        // The host activity is never torn down.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    @Test
    public void hostsAndStartsThem() {
        // Reading this first also checks that start-up queues a GameServer start.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GameServer.class.getName(), started.getComponent().getClassName());
        Seed.guest();
        Fragment free = host(FreeFragment.newInstance());
        RecyclerView grid = free.getView().findViewById(R.id.recyclerview);
        // The grid fills asynchronously, so the test waits for at least one item.
        Wait.until(() -> grid.getAdapter().getItemCount() > 0);
        Fragment ranking = host(RankingFragment.newInstance());
        TabLayout tabs = ranking.getView().findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("日榜", tabs.getTabAt(0).getText());
        assertEquals("豪气榜", tabs.getTabAt(3).getText());
        assertTrue(host(TestFragment.newInstance()).isAdded());

        // This only checks that the room layout inflates; nothing is clicked.
        assertTrue(Robolectric.buildActivity(GameActivity.class).setup().get().findViewById(R.id.room) != null);
        // targetId and title travel as query parameters of the data URI, and the title is expected
        // to reach the toolbar.
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.ellatra.lipsticka/conversation/private?targetId=1&title=客服"));
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("客服", ((TextView) conversation.findViewById(R.id.tv_Toolbar)).getText().toString());

        // the host has no decoder: it is told the shipped sound's length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Flags 0 and start id 1, as for a first start.
        ServiceController<GameServer> music = Robolectric.buildService(GameServer.class, started).create().startCommand(0, 1);
        assertTrue(EventBus.getDefault().isRegistered(music.get()));
        EventBus.getDefault().post(new PlayMusic());
        // mediaPlayer is private and is read by name, so renaming that field breaks this line.
        MediaPlayer player = ReflectionHelpers.getField(music.get(), "mediaPlayer");
        Wait.until(player::isPlaying);
        // This service is never destroyed, so it is taken off the bus by hand.
        EventBus.getDefault().unregister(music.get());
    }

    @Test
    public void musicServiceTakesASecondStartAndLeavesTheBusAtDestroy() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<GameServer> music = Robolectric.buildService(GameServer.class, started).create().startCommand(0, 1);
        // EventBus throws when a registered subscriber registers again, so getting through this
        // second start shows that the service does not register twice.
        music.startCommand(0, 2);
        assertTrue(EventBus.getDefault().isRegistered(music.get()));
        // After destroy the service must no longer be on the bus, or it would keep receiving
        // events.
        music.destroy();
        assertFalse(EventBus.getDefault().isRegistered(music.get()));
    }

    @Test
    public void freeListShowsEmptyViewWhenItFails() {
        Seed.guest();
        // Dropping the cached api makes the next request build a new client, which then picks up
        // the proxy properties set below.
        ReflectionHelpers.setStaticField(ApiUtils.class, "api", null);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        System.setProperty("http.nonProxyHosts", "");
        try {
            RecyclerView grid = host(FreeFragment.newInstance()).getView().findViewById(R.id.recyclerview);
            // no rows: the one item is the empty view
            Wait.until(() -> Seed.rows(grid) == 0 && grid.getAdapter().getItemCount() == 1);
        } finally {
            // These are JVM-wide properties, so they are cleared even on a timeout. api is dropped
            // again so the next test builds a client without the proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
            ReflectionHelpers.setStaticField(ApiUtils.class, "api", null);
        }
    }
}
