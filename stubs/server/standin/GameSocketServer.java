// Stand-in for the game's socket.io server (claw machines and coin pushers) for the app's nkzawa client; shares the Store with ApiServer.
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.m;

public class GameSocketServer {
    interface L {
        void on(SocketIOClient c, Map<String, Object> d);
    }

    private final Store store;
    private final Gson gson = new Gson();
    private final Map<String, SocketIOClient> logins = new HashMap<>();
    private final Map<String, Long> until = new HashMap<>();
    private SocketIOServer server;

    public GameSocketServer(Store store) {
        this.store = store;
    }

    public void start(int port) {
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.getSocketConfig().setReuseAddress(true);
        // Long-polling only: the nkzawa 0.6 client can stall for a ping interval in the websocket upgrade.
        c.setTransports(Transport.POLLING);
        server = new SocketIOServer(c);
        on("login", (cl, d) -> {
            Store.Account a = store.byUserid(str(d, "userid"));
            if (a == null) return;
            SocketIOClient old = logins.put(a.userid, cl);
            if (old != null && old != cl) old.sendEvent("other_client_login", m("userid", a.userid));
            cl.set("userid", a.userid);
        });
        on("game_ping", (cl, d) -> cl.sendEvent("game_pong", ""));
        on("enter_room", (cl, d) -> {
            Store.Account a = who(cl, d);
            Store.Room r = store.room(str(d, "mac_addr"));
            if (r == null) {
                cl.sendEvent("mac_error", m("errmsg", "机器不存在"));
                return;
            }
            boolean again = r.macAddr.equals(cl.get("room"));
            if (!again) {
                leave(cl, true);
                cl.joinRoom(r.macAddr);
                cl.set("room", r.macAddr);
                r.viewers++;
            }
            int won = 0;
            for (Map<String, Object> x : a == null ? new ArrayList<Map<String, Object>>() : Store.mine(store.dolls, a)) if ((int) x.get("mac_id") == r.macId) won++;
            cl.sendEvent("enter_room_result", m("success", 1, "giftNum", won));
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> b : store.barrages) if (r.macAddr.equals(b.get("mac_addr"))) records.add(b);
            cl.sendEvent("room_chat_record", m("records", records));
            if (a != null && !again) barrage(r, a, a.name + "进来了", false);
            roomState(r);
        });
        on("exit_room", (cl, d) -> leave(cl, true));
        on("get_player_info", (cl, d) -> {
            Store.Room r = store.room(str(d, "mac_addr"));
            if (r != null) cl.sendEvent("get_player_info", playerInfo(r));
        });
        on("update_room_info", (cl, d) -> {
            Store.Room r = store.room(str(d, "mac_addr"));
            if (r != null) cl.sendEvent("update_room_info", m("usersCount", String.valueOf(r.viewers)));
        });
        // Claw rooms: start_game charges the room price and counts one game; move_down (the grab) settles it.
        on("start_game", (cl, d) -> {
            Store.Account a = who(cl, d);
            Store.Room r = store.room(str(d, "mac_addr"));
            if (a == null) cl.sendEvent("user_error", m("errmsg", "请先登录"));
            else if (r == null || r.state < 0) cl.sendEvent("mac_error", m("errmsg", r == null ? "机器不存在" : "机器维护中"));
            else if (r.player != null && !r.player.equals(a.userid) && until.getOrDefault(r.macAddr, 0L) > System.currentTimeMillis())
                cl.sendEvent("mac_error", m("errmsg", "机器正在使用中"));
            else if (a.coins < r.price) cl.sendEvent("put_coins", m("code", -1, "msg", "娃娃币不足，请充值", "putCoins", "0", "userCoins", a.coins, "voice", 0));
            else {
                int time = r.classify == 12 ? 60 : 30;
                if (r.classify != 12 && !a.userid.equals(r.player)) {
                    a.coins -= r.price;
                    a.spent += r.price;
                    store.play(a, r);
                }
                r.player = a.userid;
                until.put(r.macAddr, System.currentTimeMillis() + time * 1000L);
                cl.sendEvent("start_game", m("time", time));
                roomState(r);
            }
        });
        for (String e : new String[]{"move_front", "move_back", "move_left", "move_right", "move_lf", "move_lb", "move_rf", "move_rb",
                "front_stop", "back_stop", "left_stop", "right_stop", "getUserPt"}) on(e, (cl, d) -> { });
        on("move_down", (cl, d) -> {
            Store.Account a = who(cl, d);
            Store.Room r = store.room(str(d, "mac_addr"));
            if (a == null || r == null || !a.userid.equals(r.player)) return;
            if (r.classify == 12) {
                until.put(r.macAddr, System.currentTimeMillis() + 60000L);
                cl.sendEvent("move_down", m("time", 60));
                return;
            }
            Map<String, Object> res = store.settle(a, r);
            r.player = null;
            int n = (int) res.get("games");
            cl.sendEvent("resultCallbackExtra", m("result", res.get("result"), "mac_addr", r.macAddr, "time", Store.now(), "prize", res.get("result"), "luckyPrize", 0,
                    "mode", 0, "pt_title", res.get("name"), "pt_con", "每玩3局必中一次", "pt_num_total", 3, "pt_num_own", n % 3, "classify", r.classify,
                    "share_url", Store.HOST + "appload?from=app&userid=" + a.userid));
            if ((int) res.get("result") == 1) barrage(r, a, "恭喜" + a.name + "抓中" + res.get("name"), false);
            roomState(r);
        });
        // Coin pushers (classify 12): each put_coins charges the room price, counts one game and settles it at once.
        on("put_coins", (cl, d) -> {
            Store.Account a = who(cl, d);
            Store.Room r = store.room(str(d, "mac_addr"));
            if (a == null || r == null || !a.userid.equals(r.player)) {
                cl.sendEvent("put_coins", m("code", 1, "msg", "请先上机", "putCoins", "0", "userCoins", a == null ? 0 : a.coins, "voice", 0));
                return;
            }
            if (a.coins < r.price) {
                cl.sendEvent("put_coins", m("code", -1, "msg", "娃娃币不足，请充值", "putCoins", "0", "userCoins", a.coins, "voice", 0));
                return;
            }
            a.coins -= r.price;
            a.spent += r.price;
            store.play(a, r);
            until.put(r.macAddr, System.currentTimeMillis() + 60000L);
            cl.sendEvent("put_coins", m("code", 0, "msg", "投币成功，消耗" + r.price + "娃娃币", "putCoins", String.valueOf(Math.max(1, r.ball)), "userCoins", a.coins, "voice", 1));
            if (r.classify == 12) cl.sendEvent("resultCallback", store.settle(a, r));
        });
        on("auto_play", (cl, d) -> {
            Store.Account a = who(cl, d);
            Store.Room r = store.room(str(d, "mac_addr"));
            boolean mine = a != null && r != null && a.userid.equals(r.player);
            cl.sendEvent("auto_play", m("mode", mine && "1".equals(str(d, "mode")) ? 1 : 0, "neng", mine ? "1" : "0"));
        });
        on("logout", (cl, d) -> {
            Store.Account a = who(cl, d);
            Store.Room r = store.room(str(d, "mac_addr"));
            if (a != null && r != null && a.userid.equals(r.player)) {
                r.player = null;
                roomState(r);
            }
        });
        on("roomBarrage", (cl, d) -> {
            Store.Account a = who(cl, d);
            Store.Room r = store.room(str(d, "mac_addr"));
            if (a != null && r != null && !str(d, "barrage").isEmpty()) barrage(r, a, str(d, "barrage"), true);
        });
        on("appBarrage", (cl, d) -> {
            Store.Account a = who(cl, d);
            if (a != null && !str(d, "barrage").isEmpty())
                server.getBroadcastOperations().sendEvent("appBarrage", m("barrage", str(d, "barrage"), "userInfo", m("name", a.name, "userid", a.userid, "headimg", a.headimg())));
        });
        server.addDisconnectListener(cl -> {
            synchronized (store) {
                leave(cl, true);
                if (cl.has("userid") && logins.get((String) cl.get("userid")) == cl) logins.remove((String) cl.get("userid"));
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) server.stop();
    }

    private void on(String event, L l) {
        server.addEventListener(event, Object.class, (client, data, ack) -> {
            synchronized (store) {
                l.on(client, map(data));
            }
        });
    }

    // Payloads come as a Map (a JSONObject on the client) or as a String holding JSON.
    @SuppressWarnings("unchecked")
    private Map<String, Object> map(Object data) {
        if (data instanceof Map) return (Map<String, Object>) data;
        try {
            Map<String, Object> d = gson.fromJson(String.valueOf(data), Map.class);
            return d == null ? new HashMap<>() : d;
        } catch (RuntimeException e) {
            return new HashMap<>();
        }
    }

    private static String str(Map<String, Object> d, String k) {
        Object v = d.get(k);
        return v == null ? "" : v instanceof Double && (Double) v % 1 == 0 ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
    }

    private Store.Account who(SocketIOClient cl, Map<String, Object> d) {
        Store.Account a = store.byUserid(str(d, "userid"));
        return a != null || !cl.has("userid") ? a : store.byUserid((String) cl.get("userid"));
    }

    private Map<String, Object> playerInfo(Store.Room r) {
        Store.Account p = r.player == null ? null : store.byUserid(r.player);
        if (p == null) return m();
        long left = Math.max(0, (until.getOrDefault(r.macAddr, 0L) - System.currentTimeMillis()) / 1000);
        return m("playerInfo", m("name", p.name, "headimg", p.headimg(), "user_id", p.userid, "state", "1", "mac_addr", r.macAddr, "time_out", left, "coins", p.coins));
    }

    private void roomState(Store.Room r) {
        server.getRoomOperations(r.macAddr).sendEvent("get_player_info", playerInfo(r));
        server.getRoomOperations(r.macAddr).sendEvent("update_room_info", m("usersCount", String.valueOf(r.viewers)));
    }

    private void barrage(Store.Room r, Store.Account a, String text, boolean keep) {
        if (keep) {
            store.barrages.add(m("mac_addr", r.macAddr, "userImg", a.headimg(), "userId", a.userid, "userName", a.name, "chat", text));
            if (store.barrages.size() > 50) store.barrages.remove(0);
        }
        server.getRoomOperations(r.macAddr).sendEvent("roomBarrage", m("barrage", text, "position", "", "userInfo", m("name", a.name, "userid", a.userid, "headimg", a.headimg())));
    }

    // Leaves the client's room; with free set, a machine the client's account holds there is freed too.
    private void leave(SocketIOClient cl, boolean free) {
        if (!cl.has("room")) return;
        Store.Room r = store.room((String) cl.get("room"));
        cl.leaveRoom(r.macAddr);
        cl.del("room");
        r.viewers = Math.max(0, r.viewers - 1);
        Store.Account a = cl.has("userid") ? store.byUserid((String) cl.get("userid")) : null;
        if (a != null) {
            if (free && a.userid.equals(r.player)) r.player = null;
            barrage(r, a, a.name + "离开了房间", false);
        }
        roomState(r);
    }
}
