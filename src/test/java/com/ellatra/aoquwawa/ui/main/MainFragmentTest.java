/*
 * Tests of the home lobby fragment inside HomeActivity. open() shows the home screen as a guest,
 * picks the MainFragment out of the fragment manager and waits until the room grid holds the 9
 * rooms of page 1. find() and tapRoom() then select rooms by a predicate over the grid's FreeBean
 * data, so the tests depend on the served room kinds rather than on fixed positions. The tests
 * cover paging and refresh, routing each room kind to its screen, and the banner, share and
 * red-packet buttons.
 */
package com.ellatra.aoquwawa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.games.CoinFactoryGameActivity;
import com.ellatra.aoquwawa.games.WawaGameActivity;
import com.ellatra.aoquwawa.inner_browser.InnerBrowserActivity;
import com.ellatra.aoquwawa.ui.Guest;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.main.dialog.SelectRedPackageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * These fields are set only by open(), which every test calls first.
     */
    private HomeActivity home;
    private MainFragment lobby;
    private RecyclerView grid;

    private BaseQuickAdapter<FreeBean, ?> grid() {
        // This is an unchecked cast: the grid's adapter holds FreeBean rows.
        return (BaseQuickAdapter<FreeBean, ?>) grid.getAdapter();
    }

    private void open() {
        home = Guest.home().visible().get();
        // If several MainFragments were attached, the last one would win. If there is none, lobby
        // stays null and the next line throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) lobby = (MainFragment) f;
        grid = lobby.getView().findViewById(R.id.recyclerview);
        Wait.until(() -> grid().getData().size() == 9);
    }

    private int find(Predicate<FreeBean> p) {
        List<FreeBean> l = grid().getData();
        // This returns the first matching index. Because no match throws, a change in the served
        // rooms fails with a clear message.
        for (int i = 0; i < l.size(); i++) if (p.test(l.get(i))) return i;
        throw new AssertionError("no such room");
    }

    private Intent tapRoom(Predicate<FreeBean> p) {
        Guest.tap(grid, find(p));
        // Guest.next gives the next started intent, or null when the tap started nothing, as the
        // maintenance case relies on.
        return Guest.next(home);
    }

    @Test
    public void lobbyFillsBannerCategoriesAndGridAndPages() {
        open();
        View header = lobby.getView();
        // The banner's ViewPager is the first child of banner_guide_content.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) header.findViewById(R.id.banner_guide_content)).getChildAt(0);
        Wait.until(() -> pages.getAdapter() != null); // the banner comes in its own reply
        assertEquals(2, pages.getAdapter().getCount());
        RecyclerView categories = header.findViewById(R.id.headview_recyclerview);
        assertEquals(2, categories.getAdapter().getItemCount());

        lobby.onLoadMoreRequested(); // the adapter's load-more listener: page 2 of the stand-in's rooms
        // Once the empty page 2 arrives the grid holds no rows, so a load-more reply replaces the
        // list here rather than appending to it.
        Wait.until(() -> grid().getData().isEmpty());
        // The refresh icon reloads page 1, and the grid returns to 9 rooms.
        lobby.getView().findViewById(R.id.iv_refresh).performClick();
        Wait.until(() -> grid().getData().size() == 9);
        lobby.onLoadMoreRequested();
        Wait.until(() -> grid().getData().isEmpty());
        lobby.onRefresh(); // the pull-to-refresh listener: page 1 again after its 1 s delay
        // onRefresh only posts the reload, so the clock is advanced 1000 ms before waiting for the
        // rows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        Wait.until(() -> grid().getData().size() == 9);

        // After the refreshes one tap on a category opens its list once.
        Guest.tap(categories, 1);
        Intent intent = Guest.next(home);
        assertEquals(MeanContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("classid"));
        // A second started intent would mean the single tap was handled twice.
        assertNull(Guest.next(home));
    }

    @Test
    public void roomTapsRouteByKind() {
        open();
        // A room with a negative state opens nothing and shows the maintenance toast instead.
        assertNull(tapRoom(r -> r.getState() < 0));
        assertEquals("机器维护中...", ShadowToast.getTextOfLatestToast());

        // A room with class_id > 0 is a category tile, so it opens the category list with its
        // class id as a string.
        Intent category = tapRoom(r -> r.getClass_id() > 0);
        assertEquals(MeanContentActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("1", category.getStringExtra("classid"));

        // A plain claw room needs class_id 0, state >= 0, game_type 0 and a classify other than
        // 12. Its intent carries the price both as the int priceValue and as the string under the
        // key "pirce".
        Intent claw = tapRoom(r -> r.getClass_id() == 0 && r.getState() >= 0 && r.getGame_type() == 0 && r.getClassify() != 12);
        assertEquals(WawaGameActivity.class.getName(), claw.getComponent().getClassName());
        assertTrue(claw.getIntExtra("mac_id", 0) > 100);
        assertTrue(claw.getIntExtra("priceValue", 0) > 0);
        assertEquals(String.valueOf(claw.getIntExtra("priceValue", 0)), claw.getStringExtra("pirce"));

        // classify 12 routes to the coin-pusher screen and passes classify along as an int extra.
        Intent coins = tapRoom(r -> r.getClassify() == 12);
        assertEquals(CoinFactoryGameActivity.class.getName(), coins.getComponent().getClassName());
        assertEquals(12, coins.getIntExtra("classify", 0));

        Intent web = tapRoom(r -> r.getGame_type() == 1);
        assertEquals(CattleGameWebActivity.class.getName(), web.getComponent().getClassName());

        // Tapping the details child view inside a row, rather than the row itself, opens that
        // room's details with its good_id as "goodid".
        int room = find(r -> r.getClass_id() == 0 && r.getGame_type() == 0);
        Guest.tap(grid, Guest.row(grid, room).findViewById(R.id.item_tv_babydetails));
        Intent details = Guest.next(home);
        assertEquals(BabyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(grid().getItem(room).getGood_id()), details.getStringExtra("goodid"));
    }

    @Test
    public void bannerLinksShareAndRedPacket() {
        open();
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) lobby.getView().findViewById(R.id.banner_guide_content)).getChildAt(0);
        // Each poll advances the clock 20 ms until the ViewPager has laid out both banner pages,
        // since clicks need real child views.
        Wait.until(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return pages.getChildCount() == 2;
        });
        // This banner child opens an external ACTION_VIEW intent, while child 0 opens the in-app
        // browser.
        pages.getChildAt(1).performClick();
        Intent browser = Guest.next(home);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:18080/appload?from=app", browser.getDataString());

        pages.getChildAt(0).performClick();
        Intent inner = Guest.next(home);
        assertEquals(InnerBrowserActivity.class.getName(), inner.getComponent().getClassName());
        // The browser is built from that intent to check that the intent carries the banner's
        // title and notice URL through to the page.
        InnerBrowserActivity page = Robolectric.buildActivity(InnerBrowserActivity.class, inner).setup().get();
        assertEquals("欢迎来到抓娃娃", ((TextView) page.findViewById(R.id.tv_Toolbar)).getText().toString());
        assertEquals("http://127.0.0.1:18080/notice", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        lobby.getView().findViewById(R.id.iv_share).performClick();
        // A single always-true poll lets pending replies run, and the share button still starts no
        // activity.
        Wait.until(() -> true);
        assertNull(Guest.next(home));

        lobby.getView().findViewById(R.id.iv_redbag).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectRedPackageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
