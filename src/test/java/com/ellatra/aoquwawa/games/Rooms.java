/*
 * Helpers shared by the room tests. They make guests through the HTTP server on port 18080, drive
 * socket.io clients against the game socket on port 18081, and open a room by tapping a row of
 * MeanContentActivity. guest saves account, userid and 100 coins; socket then posts the login for
 * that saved userid; open returns the intent the list would start. play acts as another phone: it
 * emits a series of events and waits for each named reply before sending the next.
 */
package com.ellatra.aoquwawa.games;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.main.UserScokeLogin;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.ui.main.MeanContentActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import appUtil.ScoketServer;

/** Shared steps of the room tests: guests, the socket service as HomeActivity binds it, and a room opened from its category list. */
final class Rooms {
    private Rooms() {
    }

    /** A new guest (LoginActivity's guest sign-in, then the user data HomeActivity fetches); returns {account, userid}. */
    static String[] newGuest() throws Exception {
        // The \A delimiter makes the Scanner return the whole body as one token.
        try (InputStream in = new URL("http://127.0.0.1:18080/create_ios_guest?").openStream()) {
            String account = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("account");
            // blockingFirst waits on this thread for the app's own API call, so the userid comes
            // from the same client the app uses.
            return new String[]{account, ApiUtils.getApi().getUserInfo(account).blockingFirst().getData().getUserid()};
        }
    }

    /** Signs a new guest in on this phone, saving what HomeActivity saves; returns the user id. */
    static String guest() throws Exception {
        String[] g = newGuest();
        UserSaveDate.getSaveDate().setDate("account", g[0]);
        UserSaveDate.getSaveDate().setDate("userid", g[1]);
        // The room tests' balance numbers count down from this 100.
        UserSaveDate.getSaveDate().setDate("coins", "100");
        return g[1];
    }

    /** A player's own socket (another phone, or this player's coins spent elsewhere): sends each event, waiting for its reply ("" none), times times. */
    static Socket play(String userid, String macAddr, int times, String... eventReply) throws Exception {
        IO.Options o = new IO.Options();
        // forceNew gives each call its own connection, so two players never share one socket.
        o.forceNew = true;
        Socket s = IO.socket("http://127.0.0.1:18081", o);
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        // Listeners go on before connect so that no reply is missed; an empty reply name means
        // there is no reply to wait for.
        for (int k = 1; k < eventReply.length; k += 2) {
            String r = eventReply[k];
            // hasListeners keeps a reply that is named twice, such as start_game, from adding two
            // queue entries per arrival.
            if (!r.isEmpty() && !s.hasListeners(r)) s.on(r, x -> got.add(r));
        }
        s.connect();
        // Every event carries the same payload; only userid and mac_addr differ between calls.
        JSONObject g = new JSONObject().put("userid", userid).put("mac_addr", macAddr).put("side", "1").put("power", "1").put("mode", "1");
        for (int i = 0; i < times; i++) {
            for (int k = 0; k < eventReply.length; k += 2) {
                s.emit(eventReply[k], g);
                // poll takes any queued reply, whichever one it is, in order of arrival. After 10
                // seconds it returns null and the loop goes on without failing.
                if (!eventReply[k + 1].isEmpty()) got.poll(10, TimeUnit.SECONDS);
            }
        }
        // The socket is returned open; closing it ends that player's session, which is how tests
        // free a machine.
        return s;
    }

    /**
     * The socket service as HomeActivity binds it, signed in as MainFragment's login does. The bus is new for each test: an event that
     * lands after a test ends would leave the old bus's main-thread poster waiting on a looper the host has cleared.
     */
    static ServiceController<ScoketServer> socket() throws Exception {
        // Only create runs; the login is posted after it, so the service already exists when the
        // event is sent.
        ServiceController<ScoketServer> s = Robolectric.buildService(ScoketServer.class).create();
        // This reads the saved userid, so guest has to run before socket.
        EventBus.getDefault().post(new UserScokeLogin(UserSaveDate.getSaveDate().getDate("userid")));
        return s;
    }

    /** Opens a category list (home's category tile) and taps its row; returns the intent the list starts. */
    static Intent open(String classid, int row) {
        Intent i = new Intent().putExtra("name", "rooms").putExtra("classid", classid);
        MeanContentActivity list = Robolectric.buildActivity(MeanContentActivity.class, i).setup().visible().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Waiting for more items than the row index makes sure the row exists.
        Wait.until(() -> rv.getAdapter().getItemCount() > row);
        // The list is measured and laid out by hand at 1080x1920 so that findViewByPosition can
        // find a laid-out child.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View child = rv.getLayoutManager().findViewByPosition(row);
        // A DOWN and then an UP 5 px inside the child's top-left corner make the adapter's row
        // click.
        touch(rv, MotionEvent.ACTION_DOWN, child.getLeft() + 5, child.getTop() + 5);
        touch(rv, MotionEvent.ACTION_UP, child.getLeft() + 5, child.getTop() + 5);
        // The intent is returned rather than started, so tests can change its extras before
        // building the room.
        return shadowOf(list).getNextStartedActivity();
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
}
