package com.ellatra.aoquwawa.user.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.Guest;
import com.ellatra.aoquwawa.user.Logistics.LogisticsActivity;
import com.ellatra.aoquwawa.user.myorder.OrderItemMessage.OrderItemActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /** Ships three won dolls of a good to the account's default address; returns the order id. */
    private static String order(String account, int good) throws Exception {
        Seed.wawa(account, good, 3);
        String arr = URLEncoder.encode("[{\"goodid\":" + good + ",\"num\":3}]", StandardCharsets.UTF_8.name());
        return new JSONObject(Seed.get("wawa_to_user?account=" + account + "&addrid=&good_arr=" + arr)).getString("data");
    }

    /** Pulls the list down (more than the refresh threshold) and lets go. */
    private static void pull(View v) {
        // All events share the down time t, and each move's event time is t plus y, so twenty
        // 20-pixel moves from y 40 to 420 cover 380 pixels in about 0.4 s before the release at
        // t+500.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int y = 40; y <= 420; y += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 420, 0));
    }

    @Test
    public void ordersRefreshAndOpenTheDetail() throws Exception {
        String account = Seed.guest();
        Seed.addr(account, "A");
        order(account, 1);
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycleView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first order must be shown before the second exists, so only the refresh can bring
        // the count to 2.
        Wait.until(() -> adapter.getData().size() == 1);
        String id = order(account, 2);
        pull(a.findViewById(R.id.sm));
        // Waiting for at least two laid-out children makes getChildAt(0) below a real row.
        Wait.until(() -> adapter.getData().size() == 2 && list.getChildCount() >= 2);

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderItemActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 carries the id returned for good 2, so the newest order is expected at the top.
        assertEquals(id, detail.getStringExtra("orderId"));
        OrderItemActivity d = Robolectric.buildActivity(OrderItemActivity.class, detail).setup().get();
        Wait.until(() -> d.findViewById(R.id.data).getVisibility() == View.VISIBLE);
        // The "A" address seeded above must show as ARoad.
        assertEquals("ARoad", Seed.text(d, R.id.address));
        assertEquals(d.getString(R.string.weifahuo), Seed.text(d, R.id.status));
        RecyclerView goods = d.findViewById(R.id.recycleView);
        assertEquals(1, goods.getAdapter().getItemCount());
    }

    @Test
    public void trackingShowsTheSteps() throws Exception {
        String account = Seed.guest();
        Seed.addr(account, "A");
        String id = order(account, 1);
        // The detail is opened straight from an orderId extra, without going through the list.
        OrderItemActivity d = Robolectric.buildActivity(OrderItemActivity.class, new Intent().putExtra("orderId", id)).setup().get();
        Wait.until(() -> "ARoad".equals(Seed.text(d, R.id.address)));
        d.findViewById(R.id.rl_logistics).performClick();
        Intent track = shadowOf(d).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), track.getComponent().getClassName());

        // This screen is built before seed_ship, so it must report the order as not yet shipped.
        LogisticsActivity early = Robolectric.buildActivity(LogisticsActivity.class, track).setup().get();
        Wait.until(() -> Seed.text(early, R.id.status).contains("尚未发货"));
        Seed.get("seed_ship?account=" + account + "&orderid=" + id);
        // A second screen is built from the same intent, so that its load happens after seed_ship.
        LogisticsActivity l = Robolectric.buildActivity(LogisticsActivity.class, track).setup().get();
        RecyclerView steps = l.findViewById(R.id.recyclerview);
        Wait.until(() -> ((BaseQuickAdapter) steps.getAdapter()).getData().size() == 2);
        assertEquals("运输中", Seed.text(l, R.id.status));
        assertTrue(Seed.text(Guest.row(steps, 0), R.id.item_tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(Seed.text(l, R.id.address).contains("ARoad"));
    }
}
