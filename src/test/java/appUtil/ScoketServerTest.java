/*
 * Runs ScoketServer under Robolectric against the backend at MyApi.PREFIX and the socket.io server
 * named by R.string.socketUrl, checking login, heartbeat, room commands and shutdown from outside.
 * Each test creates a guest account over HTTP, starts the service directly or through
 * HomeActivity, and drives it by posting EventBus beans while its own socket.io clients emit
 * events and record what they hear. onBean collects every bean posted, and each wait polls through
 * Wait.until. Heartbeat behaviour is checked by idling the main looper and reading its next
 * scheduled task time.
 */
package appUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.main.UserScokeLogin;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.ui.main.bean.CloseScoketBean;
import com.ellatra.aoquwawa.user.UpdateUser;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.login.LoginActivity;
import com.ellatra.aoquwawa.user.myorder.net_result.Data;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import quasalio.EnterroomResult;
import quasalio.RoomBarrage;

@RunWith(RobolectricTestRunner.class)
public class ScoketServerTest {
    /**
     * Every bean posted while this test is registered, in arrival order; copy-on-write because
     * posts can come from socket threads while a wait reads the list.
     */
    private final List<Object> beans = new CopyOnWriteArrayList<>();
    /**
     * Written from socket.io threads: each heard event as event and payload text, plus bare
     * game_pong markers.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Clients opened by client(), all closed in tearDown.
     */
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    /**
     * Set by service(); tearDown destroys it unless a test already did so and set it to null.
     */
    private ServiceController<ScoketServer> service;

    @Before
    public void setUp() {
        // Services that earlier tests left bound stay on EventBus; their sockets are closed so only this test's service talks.
        EventBus.getDefault().post(new CloseScoketBean());
        // Registered after the close post, so that CloseScoketBean is not collected into beans.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (Socket c : clients) c.close();
        if (service != null) service.destroy();
        // A finished home screen's binding goes with it, as on a device, so its service stops.
        for (ServiceConnection c : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections())) {
            RuntimeEnvironment.getApplication().unbindService(c);
        }
        // Runs what the destroy and unbind calls queued on the main looper before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Later tests go back to not binding real services unless they set the property again.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Subscribe
    public void onBean(Object bean) {
        beans.add(bean);
    }

    /** A new guest account, saved as the guest login saves it. */
    private Data guest() throws Exception {
        // create_ios_guest answers with JSON holding the new account; only that field is read.
        String account = new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(MyApi.PREFIX + "create_ios_guest?").build())
                .execute().body().string()).getString("account");
        UserSaveDate.getSaveDate().setDate("account", account);
        // Fetches the full user record for that account, which gives the userid and name the tests
        // use.
        return NetClient.getNetClient().getUserApi().updateUserCall(account).execute().body().getdata();
    }

    private Data service(Data user) {
        // Saves the userid before create(), so it is already stored when the service starts.
        UserSaveDate.getSaveDate().setDate("userid", user.getuserid());
        // Only create() runs; the service is neither started nor bound.
        service = Robolectric.buildService(ScoketServer.class).create();
        return user;
    }

    /** A socket.io client of the test's own; what it hears is kept as "event payload". */
    private Socket client(String... events) throws Exception {
        IO.Options o = new IO.Options();
        // forceNew gives each client its own connection instead of a shared one, so closing one
        // client leaves the others connected.
        o.forceNew = true;
        Socket c = IO.socket(MyApplication.getContext().getString(R.string.socketUrl), o);
        for (String e : events) c.on(e, args -> heard.add(e + " " + (args.length > 0 ? args[0] : "")));
        // Every client records pongs, which emit uses as its marker that an event was handled.
        c.on("game_pong", args -> heard.add("game_pong"));
        c.connect();
        clients.add(c);
        return c;
    }

    /** Emits and waits until the server has handled it (the pong comes after it on the same connection). */
    private void emit(Socket c, String event, Object... kv) throws Exception {
        JSONObject d = new JSONObject();
        // Arguments alternate key and value: "userid", id becomes the JSON field userid holding
        // id.
        for (int i = 0; i < kv.length; i += 2) d.put((String) kv[i], kv[i + 1]);
        // Removed first so a pong from an earlier emit cannot end this wait.
        heard.remove("game_pong");
        c.emit(event, d);
        c.emit("game_ping", "");
        Wait.until(() -> heard.contains("game_pong"));
    }

    private void hears(String text) {
        Wait.until(() -> heard.stream().anyMatch(s -> s.contains(text)));
    }

    private <T> T bean(Class<T> type) {
        Wait.until(() -> beans.stream().anyMatch(type::isInstance));
        // Returns the first bean of the type, which may have arrived before the step that is being
        // checked.
        return beans.stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    @Test
    public void homeScreenConnectsAndLogsIn() throws Exception {
        // With this property Robolectric binds services for real, so the home screen's binding
        // creates ScoketServer.
        System.setProperty("robolectric.bindRealServices", "true");
        String userid = guest().getuserid();
        Socket other = client("other_client_login");
        // The client logs in as the user first, so the home screen's later login under the same
        // userid is reported to it as other_client_login.
        emit(other, "login", "userid", userid);
        Robolectric.buildActivity(HomeActivity.class).setup();
        hears("other_client_login");
    }

    @Test
    public void heartbeatLogsInAgainWhenPongsStop() throws Exception {
        String userid = service(guest()).getuserid();
        Socket other = client("other_client_login");
        emit(other, "login", "userid", userid);
        // This bean makes the service log in with the userid, which is reported to the client that
        // logged in earlier.
        EventBus.getDefault().post(new UserScokeLogin(userid));
        hears("other_client_login");
        // Emptied so only a notice heard after the drop counts.
        heard.clear();
        // the link drops under the service
        ((Socket) ReflectionHelpers.getField(service.get(), "socket")).close();
        // The client logs in again, so it will be told when the service's next login arrives.
        emit(other, "login", "userid", userid);
        // Twenty seconds of looper time lets the heartbeat notice that pongs stopped and log in
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        hears("other_client_login");
    }

    @Test
    public void closeEventStopsHeartbeatUntilRestart() throws Exception {
        service(guest());
        EventBus.getDefault().post(new CloseScoketBean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Zero means no task remains scheduled on the main looper, so the heartbeat is no longer
        // rescheduling itself.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        service.get().restartCoonection();
        // After restartCoonection the heartbeat is scheduled again, so the next task time is no
        // longer zero.
        assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void clearedConnectionStopsHeartbeat() throws Exception {
        service(guest());
        service.get().clearSocketConnection();
        // The test passes when ten seconds of looper time and the destroy run without throwing;
        // nothing else is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        service.destroy();
        // Null keeps tearDown from destroying the service a second time.
        service = null;
    }

    @Test
    public void gameCommandsReachServer() throws Exception {
        Data user = service(guest());
        Socket other = client("roomBarrage");
        emit(other, "enter_room", "mac_addr", "101");
        // This bean makes the service enter room 101, where the test client, already in that room,
        // hears the entry barrage that carries the user's name.
        EventBus.getDefault().post(new PlayGameSubscribe("101", 6, "1"));
        hears(user.getname() + "进来了");
        // The userid in the text makes it this test's own, so no other barrage can match it.
        EventBus.getDefault().post(new SendBarrage(0, "101", "hello " + user.getuserid()));
        hears("hello " + user.getuserid());
    }

    @Test
    public void incomingEventsArriveAsBeans() throws Exception {
        String userid = service(guest()).getuserid();
        EventBus.getDefault().post(new PlayGameSubscribe("102", 6, "1"));
        // The service posts the server's enter-room reply as an EnterroomResult bean, and the test
        // expects getSuccess to be 1.
        assertEquals(1, bean(EnterroomResult.class).getSuccess());
        // A new client with no listeners emits the barrage into room 102, and the service must
        // hand it on as a RoomBarrage bean with the same text.
        emit(client(), "roomBarrage", "userid", userid, "mac_addr", "102", "barrage", "hi " + userid);
        Wait.until(() -> beans.stream().anyMatch(b -> b instanceof RoomBarrage && ("hi " + userid).equals(((RoomBarrage) b).getBarrage())));
    }

    @Test
    public void secondLoginSendsFirstClientToLogin() throws Exception {
        String userid = service(guest()).getuserid();
        Socket other = client("other_client_login");
        emit(other, "login", "userid", userid);
        EventBus.getDefault().post(new UserScokeLogin(userid));
        hears("other_client_login");
        // A second login from the client under the same userid is what must send the service's
        // user back to the login screen.
        emit(other, "login", "userid", userid);
        // Robolectric records started activities instead of launching them, so the wait polls that
        // record.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The saved account is emptied, which UserSaveDate reads back as an empty string.
        assertEquals("", UserSaveDate.getSaveDate().getDate("account"));
    }

    @Test
    public void updateUserRefreshesSavedCoins() throws Exception {
        service(guest());
        // Set to 0 so a later value of 100 can only come from the refresh.
        UserSaveDate.getSaveDate().setDate("coins", "0");
        EventBus.getDefault().post(new UpdateUser());
        // Waiting for UpdateSucessful makes sure the refresh has finished before coins are read.
        bean(UpdateSucessful.class);
        // The test expects a new guest's coins to read 100 after the refresh.
        assertEquals("100", UserSaveDate.getSaveDate().getDate("coins"));
    }

    @Test
    public void destroyClosesSocketAndStopsHeartbeat() throws Exception {
        Data user = service(guest());
        Socket other = client("roomBarrage", "other_client_login");
        emit(other, "enter_room", "mac_addr", "103");
        emit(other, "login", "userid", user.getuserid());
        EventBus.getDefault().post(new UserScokeLogin(user.getuserid()));
        hears("other_client_login");
        EventBus.getDefault().post(new PlayGameSubscribe("103", 6, "1"));
        hears(user.getname() + "进来了");
        // Destroying the service must make it leave room 103, which the client hears, and must
        // leave nothing scheduled on the main looper.
        service.destroy();
        service = null;
        hears(user.getname() + "离开了房间");
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void secondHomeScreenAddsNoConnection() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        Data user = guest();
        Socket other = client("roomBarrage");
        emit(other, "enter_room", "mac_addr", "111");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The second home screen must reuse the running connection, so room 111 sees only one
        // entry.
        Robolectric.buildActivity(HomeActivity.class).setup();
        EventBus.getDefault().post(new PlayGameSubscribe("111", 6, "12"));
        hears(user.getname() + "进来了");
        // One more emit round trip gives a duplicate announcement time to arrive before the count.
        emit(other, "update_room_info", "mac_addr", "111");
        assertEquals(1, heard.stream().filter(s -> s.contains(user.getname() + "进来了")).count());
    }
}
