// Stand-in for the game server's data: in-memory accounts, rooms, goods, orders and records, shared by ApiServer and GameSocketServer.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    public static final String HOST = "http://127.0.0.1:18080/";

    public static class Account {
        String account, userid, name, password = "", phone = "", sex = "1", invitor = "", lastSign = "", lastShare = "";
        int coins = 100, score, stamp, lv = 1, signDays, spent;
        boolean firstLogin = true, firstTimeLogin = true, newGift = true, firstPay = true, noticeShown, mall;

        String headimg() {
            return HOST + "img/u" + userid + ".png";
        }
    }

    public static class Room {
        int macId, goodId, price, classify, gameType, state, cat, ball, viewers;
        String macAddr, macNo, name, player;
        final Map<String, Integer> plays = new HashMap<>();
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<Room> rooms = new ArrayList<>();
    final List<Map<String, Object>> cats = new ArrayList<>(), goods = new ArrayList<>(), notices = new ArrayList<>(), gifts = new ArrayList<>();
    final List<Map<String, Object>> dolls = new ArrayList<>(), payOrders = new ArrayList<>(), orders = new ArrayList<>(), addresses = new ArrayList<>(),
            messages = new ArrayList<>(), scoreRecords = new ArrayList<>(), cards = new ArrayList<>(), games = new ArrayList<>(),
            packets = new ArrayList<>(), feedback = new ArrayList<>(), barrages = new ArrayList<>();
    // SMS codes per phone (a resend gives the pending code again); sendCode also answers the code in its reply data, so a test can read it.
    final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 100000;

    public Store() {
        String[][] g = {{"小熊", "0"}, {"兔子", "0"}, {"企鹅", "0"}, {"海豚", "0"}, {"柴犬", "0"}, {"话费卡10元", "1"}, {"大熊", "0"}, {"独角兽", "0"}};
        for (int i = 0; i < g.length; i++) {
            goods.add(m("good_id", i + 1, "name", g[i][0], "img", HOST + "img/g" + (i + 1) + ".png", "score", 100 * (i + 1), "change_coins", i >= 6 ? 300 : 20,
                    "change_score", 50, "fictitious", Integer.parseInt(g[i][1]), "saleState", 1, "score_class_id", "1".equals(g[i][1]) ? 2 : 1, "big", i >= 6 ? 1 : 0,
                    "msg", g[i][0] + "，每抓中一次即可收入囊中"));
        }
        cats.add(m("class_id", 1, "name", "娃娃机", "class_img", HOST + "img/c1.png"));
        cats.add(m("class_id", 2, "name", "推币机", "class_img", HOST + "img/c2.png"));
        room(101, "claw01", "经典小熊", 1, 1, 10, 1, 0, 0);
        room(102, "claw02", "萌萌兔子", 2, 1, 20, 1, 0, 0);
        room(103, "claw03", "剪刀企鹅", 3, 2, 30, 1, 0, 0);
        room(104, "claw04", "海豚乐园", 4, 1, 10, 1, 0, -1);
        room(111, "coin01", "金币推推乐", 5, 12, 5, 2, 10, 0);
        room(112, "coin02", "欢乐推币机", 5, 12, 10, 2, 10, 0);
        room(120, "web01", "斗牛游戏", 5, 1, 0, 0, 0, 0).gameType = 1;
        notices.add(m("img_url", HOST + "img/n1.png", "targetState", 0, "targetUrl", HOST + "notice", "title", "欢迎来到抓娃娃", "height", 400, "width", 300));
        notices.add(m("img_url", HOST + "img/n2.png", "targetState", 1, "targetUrl", HOST + "appload?from=app", "title", "邀请好友送娃娃币", "height", 400, "width", 300));
        gifts.add(m("gift_id", 1, "good_id", 7, "need", m(1, 2, 2, 1)));
        gifts.add(m("gift_id", 2, "good_id", 8, "need", m(3, 2, 4, 2)));
        Account demo = create("演示用户");
        demo.phone = "13800000000";
        demo.password = "123456";
        demo.coins = 500;
        addDoll(demo, 1, 101);
        addDoll(demo, 2, 102);
        addresses.add(m("account", demo.account, "addr_id", nextId(), "name", "张三", "tel", demo.phone, "addr", "北京市朝阳区1号", "state", 1));
    }

    private Room room(int id, String addr, String name, int good, int classify, int price, int cat, int ball, int state) {
        Room r = new Room();
        r.macId = id;
        r.macAddr = addr;
        r.macNo = addr.toUpperCase();
        r.name = name;
        r.goodId = good;
        r.classify = classify;
        r.price = price;
        r.cat = cat;
        r.ball = ball;
        r.state = state;
        rooms.add(r);
        return r;
    }

    public static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(String.valueOf(kv[i]), kv[i + 1]);
        return map;
    }

    int nextId() {
        return ++seq;
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    static String today() {
        return LocalDate.now().toString();
    }

    String code(String phone) {
        return codes.computeIfAbsent(phone, k -> String.valueOf(100000 + random.nextInt(900000)));
    }

    Account create(String name) {
        Account a = new Account();
        a.userid = String.valueOf(nextId());
        a.account = "u" + a.userid;
        a.name = name == null || name.isEmpty() ? "玩家" + a.userid : name;
        accounts.put(a.account, a);
        message(a, "欢迎", "欢迎来到抓娃娃，新用户赠送" + a.coins + "娃娃币");
        return a;
    }

    Account byUserid(String userid) {
        for (Account a : accounts.values()) if (a.userid.equals(userid)) return a;
        return null;
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) if (!a.phone.isEmpty() && a.phone.equals(phone)) return a;
        return null;
    }

    Room room(String id) {
        for (Room r : rooms) if (r.macAddr.equals(id) || String.valueOf(r.macId).equals(id)) return r;
        return null;
    }

    Map<String, Object> good(Object id) {
        for (Map<String, Object> g : goods) if (String.valueOf(g.get("good_id")).equals(String.valueOf(id))) return g;
        return null;
    }

    static List<Map<String, Object>> mine(List<Map<String, Object>> list, Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : list) if (a.account.equals(e.get("account"))) out.add(e);
        return out;
    }

    void message(Account a, String title, String content) {
        messages.add(0, m("account", a.account, "id", nextId(), "title", title, "content", content, "team", "系统消息", "time", now()));
    }

    void score(Account a, int delta, String why) {
        a.score += delta;
        scoreRecords.add(0, m("account", a.account, "id", nextId(), "score", delta, "title", why, "time", now()));
    }

    Map<String, Object> addDoll(Account a, int goodId, int macId) {
        Map<String, Object> d = m("account", a.account, "id", nextId(), "user_id", a.userid, "good_id", goodId, "mac_id", macId, "time", now(), "state", 0);
        dolls.add(d);
        return d;
    }

    // The dolls an account still holds, as counts per good_id.
    Map<Integer, Integer> held(Account a) {
        Map<Integer, Integer> n = new LinkedHashMap<>();
        for (Map<String, Object> d : mine(dolls, a)) if ((int) d.get("state") == 0) n.merge((Integer) d.get("good_id"), 1, Integer::sum);
        return n;
    }

    // Marks num held dolls of goodId as used; false (and nothing changed) when the account holds fewer.
    boolean useDolls(Account a, int goodId, int num) {
        Integer have = held(a).get(goodId);
        if (have == null || have < num) return false;
        for (Map<String, Object> d : mine(dolls, a)) {
            if (num > 0 && (int) d.get("state") == 0 && (int) d.get("good_id") == goodId) {
                d.put("state", 1);
                num--;
            }
        }
        return true;
    }

    // Counts one more game for the account in the room and returns the new count.
    int play(Account a, Room r) {
        return r.plays.merge(a.userid, 1, Integer::sum);
    }

    // The grab result. Rule: it wins when the account's number of games so far in this room is a multiple of 3.
    // A claw win adds the room's doll; a coin-pusher win (classify 12) adds 10 × the room price in score.
    Map<String, Object> settle(Account a, Room r) {
        int n = r.plays.getOrDefault(a.userid, 0);
        boolean win = n > 0 && n % 3 == 0;
        Map<String, Object> g = good(r.goodId);
        int prize = win && r.classify == 12 ? r.price * 10 : 0;
        if (win && r.classify == 12) score(a, prize, r.name + "推币得分");
        else if (win) addDoll(a, r.goodId, r.macId);
        games.add(0, m("account", a.account, "play_records_id", nextId(), "mac_id", r.macId, "good_id", r.goodId, "name", g.get("name"), "img", g.get("img"),
                "state", win ? 1 : 0, "time", now()));
        return m("result", win ? 1 : 0, "score", r.classify == 12 ? prize : win ? 1 : 0, "userScore", a.score, "mac_addr", r.macAddr, "userid", a.userid,
                "classify", r.classify, "good_id", r.goodId, "name", g.get("name"), "img", g.get("img"), "games", n);
    }
}
