/*
 * Covers the score shop in its two modes plus its linked screens. In native mode the list, banner,
 * category nav and score header load, each link opens its screen, and load-more runs until the
 * list ends; clearing the list and calling onRefresh brings a page back. When the server has a
 * mall seeded for the account, the activity shows a web view instead and swaps which refresh
 * layout is visible. The category screen and the score record list are checked on their own.
 * assertOpens is the shared check for the intent each click starts.
 */
package com.ellatra.aoquwawa.ui.mydoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.myintegral.MyIntegralActivity;
import com.ellatra.aoquwawa.ui.main.BabyDetailsActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ScoreShopActivityTest {

    /**
     * Idles first so clicks handled through posted work have started their activity. Each call
     * takes one intent off the queue, so calls must follow the click order. Detail screens must
     * also get type "1". It is package-private so other tests can reuse it.
     */
    static void assertOpens(android.app.Activity from, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (screen == BabyDetailsActivity.class) assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void nativeShopHeaderLinksAndPaging() {
        Seed.guest();
        // The score is stored locally before the activity is created, and the header shows that
        // stored "250".
        UserSaveDate.getSaveDate().setDate("score", "250");
        ScoreShopActivity a = Robolectric.buildActivity(ScoreShopActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview), nav = a.findViewById(R.id.headview_recyclerview);
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        // Waits for goods, two nav entries with both laid out, and a banner adapter. The banner
        // adapter is set asynchronously, so it can be null until then.
        Wait.until(() -> Seed.rows(list) >= 6 && Seed.rows(nav) == 2 && banner.getAdapter() != null && nav.getChildCount() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.sr_fresh).getVisibility());
        assertEquals("250", Seed.text(a, R.id.headview_tv_score));
        assertEquals(3, banner.getAdapter().getCount());
        Seed.tap(list, list.getChildAt(1));
        assertOpens(a, BabyDetailsActivity.class);
        // The first banner page is clickable and opens a detail screen like a list row.
        banner.getChildAt(0).performClick();
        assertOpens(a, BabyDetailsActivity.class);
        Seed.tap(nav, nav.getChildAt(0));
        // MyScoreShopChildFragment is started as an activity despite its name, and
        // categoryListPagesAndRefreshes builds it with buildActivity.
        assertOpens(a, MyScoreShopChildFragment.class);
        a.findViewById(R.id.headview_tv_scorelist).performClick();
        assertOpens(a, MyIntegralActivity.class);
        // load-more goes on (6 goods a page) until a page fails, which ends it
        Wait.until(() -> Seed.rows(list) >= 8 && Seed.ended(list));
        ((BaseQuickAdapter) list.getAdapter()).getData().clear();
        // onRefresh is called directly, not through a pull. Clearing the data first means the wait
        // below only passes after new rows arrive.
        a.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until(() -> Seed.rows(list) >= 6);
    }

    @Test
    public void webMallShowsTheStandInPage() {
        String account = Seed.guest();
        Seed.get("seed_mall?account=" + account);
        ScoreShopActivity a = Robolectric.buildActivity(ScoreShopActivity.class).setup().get();
        WebView web = a.findViewById(R.id.webview);
        Wait.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:18080/mall?account=" + account, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        // In web mode the list's refresh layout is gone, while sr_fresh1 and the back button are
        // visible.
        assertEquals(View.GONE, a.findViewById(R.id.sr_fresh).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.sr_fresh1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_back).getVisibility());
    }

    @Test
    public void categoryListPagesAndRefreshes() throws Exception {
        Seed.guest();
        // The title extra is shown in the toolbar, and score_class_id picks the category whose
        // goods are listed.
        Intent intent = new Intent().putExtra("title", "毛绒玩具").putExtra("score_class_id", "1");
        MyScoreShopChildFragment a = Robolectric.buildActivity(MyScoreShopChildFragment.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // This category holds seven goods, and the list ends after them.
        Wait.until(() -> Seed.rows(list) == 7 && Seed.ended(list));
        assertEquals("毛绒玩具", Seed.text(a, R.id.tv_Toolbar));
        ((BaseQuickAdapter) list.getAdapter()).getData().clear();
        a.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // More than one child ensures row 0 is laid out and can be tapped.
        Wait.until(() -> Seed.rows(list) == 7 && list.getChildCount() > 1);
        Seed.tap(list, list.getChildAt(0));
        assertOpens(a, BabyDetailsActivity.class);
    }

    @Test
    public void scoreRecordsList() {
        String account = Seed.guest();
        // Seed.score gives the guest one score record, which shows as a single row whose title
        // holds the expected exchange text.
        Seed.score(account, 1);
        MyIntegralActivity a = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        Wait.until(() -> Seed.rows(list) == 1 && list.getChildCount() == 1);
        assertTrue(Seed.text(list.getChildAt(0), R.id.item_tv_title).contains("娃娃兑换积分"));
    }
}
