/*
 * Test helpers that make blocking GET calls to the local HTTP server on port 18080. They create a
 * guest, seed dolls, addresses and score, and read user fields back. There are also small view
 * helpers that read text, count list rows, read the load-more flag and tap a row's child. guest
 * must run first, because it saves the account that the app's own requests then use. Every failure
 * is rethrown unchecked, so a test stops at the first broken step.
 */
package com.ellatra.aoquwawa;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** A fresh guest account on the stand-in, its seeds (README: seed_wawa, seed_addr, seed_ship), and a tap on a list row's view. */
public final class Seed {
    private Seed() {
    }

    public static String get(String pathAndQuery) {
        // pathAndQuery is appended as it is, so callers have to encode query values themselves.
        // The whole reply body is returned as UTF-8 text.
        try (InputStream in = new URL("http://127.0.0.1:18080/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Makes a guest account and saves it as the app's account. */
    public static String guest() {
        try {
            // The reply has to be a JSON object with a string account; anything else throws,
            // wrapped.
            String account = new JSONObject(get("create_ios_guest")).getString("account");
            // Saving under account makes every later request from the app act as this guest.
            UserSaveDate.getSaveDate().setDate("account", account);
            return account;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The server's reply is read and then dropped; only a failed fetch stops the test.
     */
    public static void wawa(String account, int goodId, int num) {
        get("seed_wawa?account=" + account + "&good_id=" + goodId + "&num=" + num);
    }

    /** The account's won dolls as the list screens hand them on (extra data_ss). */
    public static ArrayList<Trophy> trophies(String account) {
        try {
            // opt gives null when data is absent.
            Object data = new JSONObject(get("get_mydoll?account=" + account + "&page=1")).opt("data");
            // A missing data, or a data that is not an array, gives an empty list instead of a
            // parse error.
            if (!(data instanceof JSONArray)) return new ArrayList<>();
            // Gson fills each Trophy from the array elements. The result is copied into an
            // ArrayList so that callers get a list they can grow.
            return new ArrayList<>(Arrays.asList(new Gson().fromJson(data.toString(), Trophy[].class)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The name also builds the address line: for example, name A gives addr ARoad. Nothing is
     * encoded, so the name must be safe to put in a query as it stands.
     */
    public static void addr(String account, String name) {
        get("seed_addr?account=" + account + "&name=" + name + "&tel=13900000000&addr=" + name + "Road");
    }

    public static int field(String account, String key) {
        try {
            // Reads data.key as an int; a missing key or a non-numeric value throws.
            return new JSONObject(get("get_user_info?account=" + account)).getJSONObject("data").getInt(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Won dolls of good 1 turned into score (50 each). */
    public static void score(String account, int dolls) {
        // The dolls are seeded first so the conversion has dolls to spend. The dolls count is
        // spliced into the pre-encoded good_arr value.
        wawa(account, 1, dolls);
        get("wawa_to_score?account=" + account + "&good_arr=%5B%7B%22goodid%22%3A1%2C%22num%22%3A" + dolls + "%7D%5D");
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The number of data rows of a BaseQuickAdapter list. */
    public static int rows(RecyclerView list) {
        // This counts data rows only; the adapter's getItemCount also counts extra views such as
        // the empty view.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** Whether the list's load-more has ended (the stand-in adapter's flag: no spinner, no more requests). */
    public static boolean ended(RecyclerView list) {
        try {
            // loadEnd is private, so it is read by reflection; renaming it breaks this helper with
            // a wrapped exception.
            Field f = BaseQuickAdapter.class.getDeclaredField("loadEnd");
            f.setAccessible(true);
            return f.getBoolean(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A touch DOWN/UP on the centre of a view inside the list (BaseQuickAdapter clicks come from touches). */
    public static void tap(ViewGroup list, View target) {
        Rect r = new Rect();
        target.getDrawingRect(r);
        // The drawing rect is in the target's own coordinates; this maps it into the list's
        // coordinates, so the centre point lands on the target when the list dispatches the
        // events.
        list.offsetDescendantRectToMyCoords(target, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        // The UP shares the DOWN's down time and is stamped 50 ms later, so together they read as
        // one short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }
}
