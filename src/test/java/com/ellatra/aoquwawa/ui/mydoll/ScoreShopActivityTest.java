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
import android.widget.TextView;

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

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ScoreShopActivityTest {

    static BaseQuickAdapter adapter(RecyclerView list) {
        return (BaseQuickAdapter) list.getAdapter();
    }

    /** Whether the list's load-more has ended (the spinner is gone for good). */
    static boolean ended(RecyclerView list) {
        try {
            Field f = BaseQuickAdapter.class.getDeclaredField("loadEnd");
            f.setAccessible(true);
            return f.getBoolean(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void assertOpens(android.app.Activity from, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (screen == BabyDetailsActivity.class) assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void nativeShopPagesAndLinks() throws Exception {
        Seed.guest();
        UserSaveDate.getSaveDate().setDate("score", "250");
        ScoreShopActivity a = Robolectric.buildActivity(ScoreShopActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // page 1 (6 goods), then load-more page 2 (2 goods), then page 3 fails and load-more ends
        Wait.until(() -> adapter(list).getData().size() == 8);
        Wait.until(() -> ended(list));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sr_fresh).getVisibility());
        assertEquals("250", ((TextView) a.findViewById(R.id.headview_tv_score)).getText().toString());
        RecyclerView nav = a.findViewById(R.id.headview_recyclerview);
        assertEquals(2, adapter(nav).getData().size());
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());

        a.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until(() -> adapter(list).getData().size() == 6);

        Seed.tap(list, list.getChildAt(1));
        assertOpens(a, BabyDetailsActivity.class);
        banner.getChildAt(0).performClick();
        assertOpens(a, BabyDetailsActivity.class);
        Seed.tap(nav, nav.getChildAt(0));
        assertOpens(a, MyScoreShopChildFragment.class);
        a.findViewById(R.id.headview_tv_scorelist).performClick();
        assertOpens(a, MyIntegralActivity.class);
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
        assertEquals(View.GONE, a.findViewById(R.id.sr_fresh).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.sr_fresh1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_back).getVisibility());
    }

    @Test
    public void categoryListPagesAndRefreshes() throws Exception {
        Seed.guest();
        Intent intent = new Intent().putExtra("title", "毛绒玩具").putExtra("score_class_id", "1");
        MyScoreShopChildFragment a = Robolectric.buildActivity(MyScoreShopChildFragment.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        Wait.until(() -> adapter(list).getData().size() == 7 && ended(list));
        assertEquals("毛绒玩具", ((TextView) a.findViewById(R.id.tv_Toolbar)).getText().toString());
        adapter(list).getData().clear();
        a.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until(() -> adapter(list).getData().size() == 7 && list.getChildCount() > 1);
        Seed.tap(list, list.getChildAt(0));
        assertOpens(a, BabyDetailsActivity.class);
    }

    @Test
    public void scoreRecordsList() {
        String account = Seed.guest();
        Seed.wawa(account, 1, 1);
        Seed.get("wawa_to_score?account=" + account + "&good_arr=%5B%7B%22goodid%22%3A1%2C%22num%22%3A1%7D%5D");
        MyIntegralActivity a = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        Wait.until(() -> adapter(list).getData().size() == 1 && list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.item_tv_title)).getText().toString().contains("娃娃兑换积分"));
    }
}
