// Stand-in for the game's HTTP API: answers every path the app calls from the shared in-memory Store, in the {"errcode","errmsg","data"} envelope.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static standin.Store.HOST;
import static standin.Store.m;
import static standin.Store.mine;
import static standin.Store.now;
import static standin.Store.today;

public class ApiServer {
    interface H {
        Object handle(Q q) throws Exception;
    }

    static class Err extends RuntimeException {
        Err(String msg) {
            super(msg);
        }
    }

    // Extra top-level keys beside errcode/errmsg/data, for the replies whose beans read them there.
    static class Env extends LinkedHashMap<String, Object> {
    }

    class Q {
        final Map<String, String> p;

        Q(Map<String, String> p) {
            this.p = p;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        Store.Account acc() {
            Store.Account a = store.accounts.get(s("account"));
            if (a == null) throw new Err("账号不存在");
            return a;
        }

        Store.Room room(String k) {
            Store.Room r = store.room(s(k));
            if (r == null) throw new Err("机器不存在");
            return r;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, H> h = new HashMap<>();
    private final Store store;
    private HttpServer server;

    public ApiServer(Store store) {
        this.store = store;
        routes();
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    static Env env(Object data, String msg, Object... extra) {
        Env e = new Env();
        e.put("errcode", 0);
        e.put("errmsg", msg);
        e.put("data", data);
        for (int i = 0; i < extra.length; i += 2) e.put(String.valueOf(extra[i]), extra[i + 1]);
        return e;
    }

    static <T> List<T> page(List<T> l, String page, int size) {
        int p = page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
        return l.subList(Math.min(l.size(), (p - 1) * size), Math.min(l.size(), p * size));
    }

    // The list screens take an empty page as the end: they stop load-more (or show their empty view) on a failure.
    static <T> List<T> more(List<T> l) {
        if (l.isEmpty()) throw new Err("没有更多数据了");
        return l;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("img/")) {
            body = png(path);
            type = "image/png";
        } else if (path.equals("web") || path.equals("appload") || path.equals("pay") || path.equals("mall") || path.equals("notice")) {
            synchronized (store) {
                body = webPage(path, new Q(p)).getBytes(StandardCharsets.UTF_8);
            }
            type = "text/html; charset=utf-8";
        } else {
            Object out;
            synchronized (store) {
                H handler = h.get(path);
                try {
                    out = handler == null ? env(null, "未知接口: " + path) : handler.handle(new Q(p));
                    if (handler == null) ((Env) out).put("errcode", 404);
                } catch (Err e) {
                    out = env(null, e.getMessage());
                    ((Env) out).put("errcode", 1);
                } catch (Exception e) {
                    out = env(null, "服务器错误: " + e);
                    ((Env) out).put("errcode", 500);
                }
            }
            body = gson.toJson(out instanceof Env ? out : env(out, "成功")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    // A plain placeholder picture: one solid colour per name.
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int c = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, c);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private String webPage(String path, Q q) {
        if (path.equals("pay")) {
            Map<String, Object> o = null;
            for (Map<String, Object> e : store.payOrders) if (e.get("orderid").equals(q.s("orderid"))) o = e;
            Store.Account a = store.accounts.get(q.s("account"));
            if (o == null && a != null && !q.s("item_id").isEmpty()) o = order(a, q.s("item_id"), (String) item(q.s("item_id")).get("price"), "web");
            return o == null ? html("订单", "<p>订单不存在</p>") : html("订单 " + o.get("orderid"), "<p>金额 ￥" + o.get("price") + "，状态：未支付</p>");
        }
        if (path.equals("mall")) {
            Store.Account a = store.accounts.get(q.s("account"));
            StringBuilder b = new StringBuilder("<p id=\"score\">积分 " + (a == null ? 0 : a.score) + "</p>");
            for (Map<String, Object> g : scoreGoods(0)) b.append("<p>").append(g.get("name")).append(" ").append(g.get("score")).append("积分</p>");
            return html("积分商城", b.toString());
        }
        if (path.equals("notice")) return html("公告", "<p>欢迎来到抓娃娃：抓中的娃娃可兑换积分、娃娃币，或申请发货。</p>");
        if (path.equals("appload")) return html("下载", "<p>邀请人 " + q.s("userid") + "</p><p>请在应用商店下载本应用。</p>");
        Store.Account a = store.accounts.get(q.s("account"));
        if (a == null) return html("大厅", "<p>请先登录</p><button onclick=\"LogOut.LogOut()\">重新登录</button>");
        return html("大厅", "<p id=\"user\">" + a.name + "（ID " + a.userid + "） 娃娃币 " + a.coins + "</p><p id=\"sound\"></p>"
                + "<button onclick=\"NewPayActivity.kTopup()\">充值</button>"
                + "<button onclick=\"ChromePay.ChromePay('" + HOST + "pay?account=" + a.account + "&item_id=201')\">网页支付</button>"
                + "<button onclick=\"kShareForGame.kShareForGame('1','" + a.name + "邀请你来抓娃娃','一起来玩吧','" + HOST + "appload?from=app&userid=" + a.userid + "')\">分享</button>"
                + "<button onclick=\"LogOut.LogOut()\">退出登录</button>"
                + "<script>function OnSounds(){document.getElementById('sound').innerText='声音开';}"
                + "function OffSounds(){document.getElementById('sound').innerText='声音关';}"
                + "function ShareSuccess(){document.getElementById('sound').innerText='分享成功';}</script>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private Map<String, Object> order(Store.Account a, String itemId, String price, String way) {
        Store.Room r = itemId.startsWith("mac") ? store.room(itemId.substring(3)) : null;
        String name = r != null ? r.name + "单次充值" : (String) item(itemId).get("name");
        Map<String, Object> o = m("account", a.account, "orderid", "P" + store.nextId(), "item_id", itemId, "name", name, "price", price, "way", way, "state", 0, "state_msg", "未支付", "time", now());
        store.payOrders.add(0, o);
        return o;
    }

    private Map<String, Object> wx(Store.Account a, String itemId, String price, int type) {
        Map<String, Object> o = order(a, itemId, price, type == 1 ? "wxcode" : "wx");
        String id = (String) o.get("orderid");
        // The prepay fields, code_url and sign are all built here from the order id; none of them
        // comes from WeChat Pay. WeChat Pay issues prepayid and code_url from its own order API
        // and checks the sign, so its client would not take these.
        return m("orderid", id, "code_url", "weixin://wxpay/bizpayurl?pr=" + id, "appid", "wxstandin", "partnerid", "1000000", "prepayid", "wx" + id,
                "noncestr", id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", Integer.toHexString(id.hashCode()));
    }

    private String ali(Store.Account a, String itemId, String price) {
        Map<String, Object> o = order(a, itemId, price, "alipay");
        // The order string carries no sign and no biz_content, while Alipay's app payment takes
        // only an order string signed by the merchant's server.
        return "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + o.get("orderid") + "&total_amount=" + price + "&subject=" + itemId;
    }

    // Shop items: shop 2 recharge, 3 score-to-coin exchange, 7 first recharge, 8 gift pack, 10 postage stamps.
    private List<Map<String, Object>> items(int shop) {
        int[][] t = {{2, 201, 6, 60}, {2, 202, 30, 320}, {2, 203, 68, 750}, {2, 204, 128, 1500}, {3, 301, 500, 50}, {3, 302, 1000, 120}, {7, 701, 1, 100}, {8, 801, 30, 400}, {10, 1001, 10, 1}};
        List<Map<String, Object>> l = new ArrayList<>();
        for (int[] r : t) {
            if (r[0] != shop && shop != 0) continue;
            String gain = r[0] == 10 ? "邮票" : "娃娃币";
            l.add(m("item_id", String.valueOf(r[1]), "shop_id", r[0], "icon", HOST + "img/i" + r[1] + ".png", "name", r[3] + gain, "price_type", r[0] == 3 ? "2" : "1",
                    "price", String.valueOf(r[2]), "gain_type", r[0] == 10 ? "2" : "1", "gain", String.valueOf(r[3]), "cnt", r[3], "desc", (r[0] == 3 ? r[2] + "积分" : "￥" + r[2]) + "兑换" + r[3] + gain));
        }
        return l;
    }

    private Map<String, Object> item(String id) {
        for (Map<String, Object> i : items(0)) if (i.get("item_id").equals(id)) return i;
        throw new Err("商品不存在");
    }

    private Map<String, Object> roomView(Store.Room r) {
        Map<String, Object> g = store.good(r.goodId);
        return m("mac_id", r.macId, "mac_addr", r.macAddr, "mac_no", r.macNo, "name", r.name, "good_id", r.goodId, "img", g.get("img"), "classtitle", r.name,
                "rd_url1", "rtmp://127.0.0.1:1935/live/" + r.macAddr + "_1", "rd_url2", "rtmp://127.0.0.1:1935/live/" + r.macAddr + "_2",
                "state", r.state < 0 ? r.state : r.player != null ? 1 : 0, "msg", r.state < 0 ? "机器维护中" : "", "price", r.price, "classify", r.classify,
                "game_type", r.gameType, "ball", r.ball, "lucky", 0, "baojiazhi", r.gameType == 0 && r.classify != 12 ? 3 : 0, "class_id", 0,
                "emptyCnt", 0, "playcnt", 0, "userCnt", r.viewers);
    }

    private List<Map<String, Object>> roomList(int cat, boolean withCats) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : withCats ? store.cats : Collections.<Map<String, Object>>emptyList()) {
            int min = Integer.MAX_VALUE, free = 0, busy = 0;
            for (Store.Room r : store.rooms) {
                if (r.cat != (int) c.get("class_id")) continue;
                min = Math.min(min, r.price);
                if (r.player != null) busy++;
                else if (r.state >= 0) free++;
            }
            l.add(m("class_id", c.get("class_id"), "name", c.get("name"), "img", c.get("class_img"), "classtitle", c.get("name"), "state", 0, "price", min,
                    "game_type", 0, "classify", 0, "ball", 0, "emptyCnt", free, "playcnt", busy, "userCnt", 0));
        }
        for (Store.Room r : store.rooms) if (cat < 0 || r.cat == cat) l.add(roomView(r));
        return l;
    }

    private Map<String, Object> userData(Store.Account a) {
        int invited = 0;
        for (Store.Account o : store.accounts.values()) if (o.invitor.equals(a.userid)) invited++;
        boolean signed = today().equals(a.lastSign);
        return m("account", a.account, "userid", a.userid, "name", a.name, "headimg", a.headimg(), "lv", String.valueOf(a.lv), "sex", a.sex,
                "score", String.valueOf(a.score), "coins", String.valueOf(a.coins), "stamp", a.stamp, "phone", a.phone,
                "first_login", a.firstLogin ? "1" : "0", "first_login_msg", "欢迎" + a.name + "，送你" + a.coins + "娃娃币",
                "first_time_login", a.firstTimeLogin ? "1" : "0", "first_time_login_word", "首次登录可领取注册奖励50娃娃币",
                "first_pay", a.firstPay ? 1 : 0, "qd_state", signed ? 0 : 1, "qd_word", "每日签到领娃娃币，已连续签到" + a.signDays + "天", "qd_day", a.signDays,
                "show_notice", a.noticeShown ? 0 : 1, "has_shared", today().equals(a.lastShare) ? "1" : "0", "share_word", "分享给好友，每天首次分享送10娃娃币",
                "has_invitor", a.invitor.isEmpty() ? "0" : "1", "invitor", a.invitor, "invitor_state", a.invitor.isEmpty() ? "0" : "1",
                "invitor_msg", "邀请好友填写邀请码" + a.userid + "，双方各得20娃娃币", "share_coins", "10", "invitor_cnt", invited, "invitor_all_cnt", 10,
                "ad_times", today().equals(a.lastShare) ? 1 : 0, "ad_all_times", 1, "new_gift_wawa", a.newGift ? 1 : 0, "packet_display_state", 1,
                "newVersion", "1.02", "apkurl", HOST + "appload?from=app", "mask_url", HOST + "img/mask.png", "version_time", "", "show_score_notice", 1,
                "music_list", List.of(HOST + "music/bgm.wav"));
    }

    private Map<String, Object> trophy(Store.Account a, int goodId, int n) {
        Map<String, Object> g = store.good(goodId);
        return m("id", String.valueOf(goodId), "user_id", a.userid, "good_id", String.valueOf(goodId), "total", n, "change_num", 0, "name", g.get("name"), "img", g.get("img"),
                "change_coins", g.get("change_coins"), "sum", String.valueOf(n), "change_score", g.get("change_score"), "type", g.get("big"), "good_type", g.get("fictitious"));
    }

    private List<Map<String, Object>> trophies(Store.Account a) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : store.held(a).entrySet())
            l.add(trophy(a, e.getKey(), e.getValue()));
        // "sum" (the list header's "caught N times") counts every doll the account ever got
        for (Map<String, Object> t : l) t.put("sum", String.valueOf(mine(store.dolls, a).size()));
        return l;
    }

    // good_arr is a JSON array of {goodid, num}; every line is checked before any doll is used.
    private List<int[]> goodArr(Store.Account a, String json) {
        List<Map<String, Object>> arr = gson.fromJson(json.isEmpty() ? "[]" : json, new TypeToken<List<Map<String, Object>>>() {}.getType());
        List<int[]> l = new ArrayList<>();
        for (Map<String, Object> e : arr) {
            int id = (int) Double.parseDouble(String.valueOf(e.get("goodid"))), n = (int) Double.parseDouble(String.valueOf(e.get("num")));
            Integer have = store.held(a).get(id);
            if (n < 0 || n > 0 && (have == null || have < n)) throw new Err("娃娃数量不足");
            if (n > 0) l.add(new int[]{id, n});
        }
        if (l.isEmpty()) throw new Err("请选择娃娃");
        return l;
    }

    private Map<String, Object> address(Store.Account a, String id) {
        for (Map<String, Object> d : mine(store.addresses, a)) if (String.valueOf(d.get("addr_id")).equals(id) || id.isEmpty() && (int) d.get("state") == 1) return d;
        throw new Err("请先填写收货地址");
    }

    private Map<String, Object> ship(Store.Account a, Map<String, Object> addr, List<Map<String, Object>> goods) {
        Map<String, Object> o = m("account", a.account, "orderid", "S" + store.nextId(), "name", goods.get(0).get("name") + (goods.size() > 1 ? "等" + goods.size() + "件" : ""),
                "img", goods.get(0).get("img"), "state", "0", "time", now(), "ship_time", "0", "addr", addr.get("addr"), "receiver", addr.get("name"), "tel", addr.get("tel"), "goods", goods);
        store.orders.add(0, o);
        store.message(a, "发货申请", "订单" + o.get("orderid") + "已提交，等待发货");
        return o;
    }

    private Store.Account byLogin(Q q) {
        Store.Account a = store.byPhone(q.s("mobile"));
        if (a == null) throw new Err("手机号未注册");
        return a;
    }

    private void checkCode(Q q) {
        if (q.s("code").isEmpty() || !q.s("code").equals(store.codes.get(q.s("mobile")))) throw new Err("验证码错误");
        store.codes.remove(q.s("mobile"));
    }

    // type 1 = catches today, 2 = last 7 days, 3 = all time, 4 = coins spent; any other type is a room's mac_id: catches in that room.
    private List<Map<String, Object>> ranking(String type) {
        List<Map<String, Object>> l = new ArrayList<>();
        Store.Room room = type.matches("[1-4]") ? null : store.room(type);
        if (room == null && !type.matches("[1-4]")) throw new Err("排行榜类型错误");
        long since = System.currentTimeMillis() - ("1".equals(type) ? 86400000L : "2".equals(type) ? 7 * 86400000L : Long.MAX_VALUE / 2);
        for (Store.Account a : store.accounts.values()) {
            int cnt = 0;
            if ("4".equals(type)) cnt = a.spent;
            else for (Map<String, Object> d : mine(store.dolls, a))
                if (Long.parseLong((String) d.get("time")) >= since && (room == null || (int) d.get("mac_id") == room.macId)) cnt++;
            if (cnt > 0) l.add(m("user_id", a.userid, "name", a.name, "headimg", a.headimg(), "cnt", cnt, "title", "Lv" + a.lv));
        }
        l.sort((x, y) -> (int) y.get("cnt") - (int) x.get("cnt"));
        return l;
    }

    private List<Map<String, Object>> giftNeeds(Store.Account a, Map<String, Object> gift) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) gift.get("need")).entrySet()) {
            Map<String, Object> g = store.good(e.getKey());
            l.add(m("good_id", g.get("good_id"), "img", g.get("img"), "name", g.get("name"), "hasCount", store.held(a).getOrDefault(g.get("good_id"), 0), "need", e.getValue()));
        }
        return l;
    }

    private Map<String, Object> gift(String id) {
        for (Map<String, Object> g : store.gifts) if (String.valueOf(g.get("gift_id")).equals(id)) return g;
        throw new Err("礼品不存在");
    }

    private void routes() {
        // accounts and sign-in
        h.put("create_ios_guest", q -> {
            Store.Account a = store.create("");
            return env(m("account", a.account), "游客登录成功", "account", a.account);
        });
        h.put("sendCode", q -> {
            if (!q.s("mobile").matches("1\\d{10}")) throw new Err("手机号格式错误");
            if ("1".equals(q.s("type")) && store.byPhone(q.s("mobile")) != null) throw new Err("手机号已注册");
            if ("2".equals(q.s("type"))) byLogin(q);
            return env(store.code(q.s("mobile")), "验证码已发送");
        });
        h.put("create_phone_user", q -> {
            if (store.byPhone(q.s("mobile")) != null) throw new Err("手机号已注册");
            if (q.s("password").length() < 6) throw new Err("密码至少6位");
            checkCode(q);
            Store.Account a = store.create(q.s("name"));
            a.phone = q.s("mobile");
            a.password = q.s("password");
            a.sex = q.s("sex").isEmpty() ? "1" : q.s("sex");
            return env(m("account", a.account), "注册成功", "account", a.account);
        });
        h.put("change_password", q -> {
            Store.Account a = byLogin(q);
            if (q.s("password").length() < 6) throw new Err("密码至少6位");
            checkCode(q);
            a.password = q.s("password");
            return env(null, "密码修改成功");
        });
        h.put("phone_login", q -> {
            Store.Account a = byLogin(q);
            if (!a.password.equals(q.s("password"))) throw new Err("密码错误");
            return env(m("account", a.account, "userid", a.userid), "登录成功", "account", a.account);
        });
        h.put("call2", q -> {
            if (q.s("weixin_uid").isEmpty()) throw new Err("授权信息缺失");
            Store.Account a = store.accounts.get("wx" + q.s("weixin_uid"));
            if (a == null) {
                a = store.create("");
                store.accounts.remove(a.account);
                a.account = "wx" + q.s("weixin_uid");
                store.accounts.put(a.account, a);
            }
            return env(m("account", a.account), "成功", "account", a.account);
        });
        h.put("login", q -> {
            Store.Account a = q.acc();
            Map<String, Object> d = userData(a);
            a.firstLogin = false;
            a.noticeShown = true;
            return d;
        });
        h.put("update_user_call", q -> userData(q.acc()));
        h.put("get_user_info", q -> userData(q.acc()));
        h.put("get_user_config", q -> {
            Store.Account a = q.acc();
            return env(List.of(m("type", 1, "state", 0), m("type", 2, "state", today().equals(a.lastSign) ? 1 : 0), m("type", 4, "state", a.firstPay ? 0 : 1)),
                    "成功", "data2", m("type", a.firstPay ? 3 : 0));
        });
        h.put("get_qd_list", q -> {
            Store.Account a = q.acc();
            List<Map<String, Object>> l = new ArrayList<>();
            int done = today().equals(a.lastSign) || LocalDate.now().minusDays(1).toString().equals(a.lastSign) ? (a.signDays - 1) % 7 + 1 : 0;
            for (int d = 1; d <= 7; d++) l.add(m("id", d, "qd_id", d, "day", d, "gift_coins", 5 * d, "type", d <= done ? 1 : 0));
            return l;
        });
        h.put("get_qd_coins", q -> {
            Store.Account a = q.acc();
            if (today().equals(a.lastSign)) throw new Err("今天已经签到过了");
            a.signDays = LocalDate.now().minusDays(1).toString().equals(a.lastSign) ? a.signDays + 1 : 1;
            a.lastSign = today();
            int coins = 5 * ((a.signDays - 1) % 7 + 1);
            a.coins += coins;
            return env(coins, "签到成功");
        });
        h.put("get_regiser_coins", q -> {
            Store.Account a = q.acc();
            if (!a.firstTimeLogin) return env("注册奖励已领取", "已领取");
            a.firstTimeLogin = false;
            a.coins += 50;
            return env("注册奖励50娃娃币已到账", "成功");
        });
        h.put("share_callback", q -> {
            Store.Account a = q.acc();
            if (today().equals(a.lastShare)) return env("分享成功", "成功");
            a.lastShare = today();
            a.coins += 10;
            return env("分享成功，获得10娃娃币", "成功");
        });
        h.put("bind_invitor", q -> {
            Store.Account a = q.acc(), by = store.byUserid(q.s("invitor").trim());
            if (by == null) throw new Err("邀请码不存在");
            if (by == a) throw new Err("不能填写自己的邀请码");
            if (!a.invitor.isEmpty()) throw new Err("已经绑定过邀请人");
            a.invitor = by.userid;
            a.coins += 20;
            by.coins += 20;
            store.message(by, "邀请奖励", a.name + "填写了你的邀请码，获得20娃娃币");
            return env(m("deltacoins", "20", "coins", String.valueOf(a.coins)), "绑定成功");
        });
        h.put("feeback_result_call", q -> {
            if (q.s("suggest").trim().isEmpty()) throw new Err("反馈内容为空");
            store.feedback.add(m("account", q.acc().account, "suggest", q.s("suggest"), "mac_no", q.s("mac_no"), "version", q.s("version"), "op", q.s("op"), "time", now()));
            return env(null, "感谢你的反馈");
        });
        // home, rooms and goods
        h.put("get_index", q -> {
            q.acc();
            List<Map<String, Object>> nav = new ArrayList<>();
            for (Map<String, Object> c : store.cats) nav.add(m("name", c.get("name"), "class_id", c.get("class_id"), "class_img", c.get("class_img")));
            return m("notice", store.notices, "mac_list", roomList(-1, false), "navArr", nav);
        });
        h.put("get_free_list", q -> page(roomList(-1, true), q.s("page"), 20));
        h.put("get_free2_list", q -> page(roomList(1, false), q.s("page"), 20));
        h.put("get_class_room_list", q -> page(roomList(q.i("classid"), false), q.s("page"), 20));
        h.put("get_show_notice", q -> store.notices);
        h.put("getmac_bymacid", q -> roomView(q.room("macid")));
        h.put("get_baby_details", q -> {
            Map<String, Object> g = store.good(q.s("gid"));
            if (g == null) throw new Err("宝贝不存在");
            return m("name", g.get("name"), "msg", g.get("msg"), "fictitious", g.get("fictitious"), "saleState", g.get("saleState"), "score", g.get("score"), "img", g.get("img"),
                    "detail", List.of(m("url", g.get("img"), "height", 300, "width", 300)));
        });
        H roomTrophies = q -> {
            Store.Room r = q.room("macid");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> d : store.dolls) {
                Store.Account a = store.accounts.get(d.get("account"));
                if ((int) d.get("mac_id") == r.macId) l.add(0, m("name", a.name, "time", d.get("time"), "headimg", a.headimg(), "user_id", a.userid, "game_type", "0", "title", "抓中" + store.good(d.get("good_id")).get("name")));
            }
            return l;
        };
        h.put("get_room_trophies_call", roomTrophies);
        h.put("get_room_trophies_call_lucky", q -> {
            q.room("macid");
            return new ArrayList<>();
        });
        h.put("get_videoproof", q -> {
            q.room("macid");
            throw new Err("本局没有录像");
        });
        h.put("get_game_record_call", q -> more(page(mine(store.games, q.acc()), q.s("page"), 10)));
        h.put("get_game_p_info", q -> {
            q.acc();
            Store.Account who = store.byUserid(q.s("show_name"));
            if (who == null) throw new Err("用户不存在");
            List<Map<String, Object>> l = new ArrayList<>();
            List<Map<String, Object>> won = mine(store.dolls, who);
            for (int i = won.size() - 1; i >= 0; i--) {
                Map<String, Object> g = store.good(won.get(i).get("good_id"));
                l.add(m("cnt", won.size(), "img", g.get("img"), "name", g.get("name"), "time", won.get(i).get("time")));
            }
            return page(l, q.s("page"), 10);
        });
        h.put("appeal_doll", q -> {
            Store.Account a = q.acc();
            for (Map<String, Object> g : mine(store.games, a)) {
                if (!String.valueOf(g.get("play_records_id")).equals(q.s("record_id"))) continue;
                if (g.containsKey("appeal")) throw new Err("该记录已申诉");
                g.put("appeal", q.s("msg"));
                store.message(a, "申诉已提交", "游戏记录" + q.s("record_id") + "的申诉已收到，我们会尽快处理");
                return env(null, "申诉已提交");
            }
            throw new Err("记录不存在");
        });
        h.put("get_new_welfare", q -> {
            q.acc();
            List<Map<String, Object>> l = new ArrayList<>();
            for (int id = 1; id <= 3; id++) {
                Map<String, Object> g = store.good(id);
                l.add(m("good_id", id, "img", g.get("img"), "name", g.get("name"), "wawa_msg", "新人免费领取" + g.get("name")));
            }
            return l;
        });
        h.put("getNewUserGift", q -> {
            Store.Account a = q.acc();
            if (!a.newGift) throw new Err("新人福利已领取");
            if (store.good(q.s("good_id")) == null) throw new Err("宝贝不存在");
            a.newGift = false;
            store.addDoll(a, q.i("good_id"), 0);
            return env(null, "领取成功，娃娃已放入我的娃娃");
        });
        h.put("get_red_packagelist", q -> mine(store.packets, q.acc()));
        h.put("add_red_packet", q -> {
            Store.Account a = q.acc();
            int id = store.nextId();
            store.packets.add(m("account", a.account, "id", id, "mark", a.name + "的红包", "total_num", 10, "total_time", 24, "remain_num", 10, "remain_time", 24,
                    "share_url", HOST + "appload?from=app&userid=" + a.userid + "&packet=" + id));
            return mine(store.packets, a);
        });
        // dolls, score shop and gifts
        h.put("get_my_wawa", q -> trophies(q.acc()));
        h.put("get_mydoll", q -> more(page(trophies(q.acc()), q.s("page"), 10)));
        h.put("wawa_to_score", q -> convert(q, "change_score"));
        h.put("wawa_to_coin", q -> convert(q, "change_coins"));
        h.put("get_postage", q -> {
            Store.Account a = q.acc();
            if (q.i("num") >= 3) return m("state", 1, "msg", "满3个包邮，确认发货？");
            if (a.stamp > 0) return m("state", 1, "msg", "本次发货消耗1张邮票（剩余" + a.stamp + "张），确认发货？");
            return m("state", 0, "msg", "不满3个需要1张邮票，邮票不足，去充值？");
        });
        h.put("wawa_to_user", q -> {
            Store.Account a = q.acc();
            Map<String, Object> addr = address(a, q.s("addrid"));
            List<int[]> arr = goodArr(a, q.s("good_arr"));
            int total = 0;
            for (int[] e : arr) total += e[1];
            if (total < 3 && a.stamp < 1) throw new Err("邮票不足");
            if (total < 3) a.stamp--;
            List<Map<String, Object>> goods = new ArrayList<>();
            for (int[] e : arr) {
                store.useDolls(a, e[0], e[1]);
                Map<String, Object> g = store.good(e[0]);
                goods.add(m("good_id", e[0], "name", g.get("name"), "img", g.get("img"), "num", e[1]));
            }
            return env(ship(a, addr, goods).get("orderid"), "发货申请已提交");
        });
        h.put("get_bigdolls", q -> {
            q.acc();
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : store.goods) if ((int) g.get("big") == 1) l.add(m("good_id", g.get("good_id"), "name", g.get("name"), "img", g.get("img"), "change_coins", g.get("change_coins")));
            return more(page(l, q.s("page"), 10));
        });
        h.put("exchange_big_dolls", q -> {
            Store.Account a = q.acc();
            Map<String, Object> big = store.good(q.s("gift_id"));
            if (big == null || (int) big.get("big") != 1) throw new Err("大娃娃不存在");
            int need = (int) big.get("change_coins"), have = 0;
            List<int[]> arr = goodArr(a, q.s("good_arr"));
            for (int[] e : arr) have += e[1] * (int) store.good(e[0]).get("change_coins");
            if (have < need) throw new Err("所选娃娃价值" + have + "，不足" + need);
            for (int[] e : arr) store.useDolls(a, e[0], e[1]);
            store.addDoll(a, (int) big.get("good_id"), 0);
            return env(null, "兑换成功");
        });
        h.put("get_score_doll_list", q -> more(page(scoreGoods(0), q.s("page"), 6)));
        h.put("get_score_classroom", q -> more(page(scoreGoods(q.i("score_class_id")), q.s("page"), 10)));
        h.put("get_my_score_banner", q -> {
            q.acc();
            List<Map<String, Object>> banner = new ArrayList<>();
            for (Map<String, Object> g : scoreGoods(0).subList(0, 3)) banner.add(m("good_id", g.get("good_id"), "img_url", g.get("img")));
            return m("bannerList", banner, "navList", List.of(m("name", "毛绒玩具", "score_class_id", 1, "class_img", HOST + "img/s1.png"), m("name", "虚拟卡", "score_class_id", 2, "class_img", HOST + "img/s2.png")));
        });
        // "" = the app's own score shop; an account seeded with seed_mall gets the stand-in's web mall page.
        h.put("get_duiba_url", q -> q.acc().mall ? HOST + "mall?account=" + q.acc().account : "");
        h.put("score_to_gift", q -> {
            Store.Account a = q.acc();
            Map<String, Object> g = store.good(q.s("gift_id"));
            if (g == null) throw new Err("宝贝不存在");
            int cost = (int) g.get("score");
            if (a.score < cost) throw new Err("积分不足");
            boolean card = (int) g.get("fictitious") == 1;
            Map<String, Object> addr = card ? null : address(a, "0".equals(q.s("addrid")) ? "" : q.s("addrid"));
            store.score(a, -cost, "兑换" + g.get("name"));
            if (card) addCard(a, g);
            else ship(a, addr, List.of(m("good_id", g.get("good_id"), "name", g.get("name"), "img", g.get("img"), "num", 1)));
            return env(String.valueOf(a.score), "兑换成功");
        });
        h.put("get_default_addr", q -> address(q.acc(), ""));
        h.put("get_address", q -> mine(store.addresses, q.acc()));
        h.put("set_default_addr", q -> {
            Map<String, Object> d = address(q.acc(), q.s("addr_id"));
            for (Map<String, Object> o : mine(store.addresses, q.acc())) o.put("state", o == d ? 1 : 0);
            return env(d, "已设为默认地址");
        });
        h.put("get_gifts", q -> {
            Store.Account a = q.acc();
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> gift : page(store.gifts, q.s("page"), 1)) {
                Map<String, Object> g = store.good(gift.get("good_id"));
                int has = 0, need = 0;
                for (Map<String, Object> n : giftNeeds(a, gift)) {
                    has += Math.min((int) n.get("hasCount"), (int) n.get("need"));
                    need += (int) n.get("need");
                }
                l.add(m("gift_id", gift.get("gift_id"), "img", g.get("img"), "name", g.get("name"), "hasCount", has, "need", need));
            }
            return m("list", l, "noticeList", List.of(m("img_url", HOST + "img/giftnotice.png")));
        });
        h.put("get_gift_info", q -> giftNeeds(q.acc(), gift(q.s("giftsid"))));
        h.put("change_gift", q -> {
            Store.Account a = q.acc();
            Map<String, Object> gift = gift(q.s("giftid"));
            for (Map<String, Object> n : giftNeeds(a, gift)) if ((int) n.get("hasCount") < (int) n.get("need")) throw new Err(n.get("name") + "数量不足");
            for (Map<String, Object> n : giftNeeds(a, gift)) store.useDolls(a, (int) n.get("good_id"), (int) n.get("need"));
            store.addDoll(a, (int) gift.get("good_id"), 0);
            return env(null, "兑换成功，礼品已放入我的娃娃");
        });
        h.put("get_changemac_gift", q -> {
            Store.Account a = q.acc();
            Store.Room r = store.room(q.s("gunum"));
            for (Map<String, Object> d : mine(store.dolls, a)) {
                if ((int) d.get("state") != 0 || r != null && (int) d.get("mac_id") != r.macId) continue;
                d.put("state", 1);
                int coins = (int) store.good(d.get("good_id")).get("change_coins");
                a.coins += coins;
                return env(m("coins", a.coins, "change_coins", coins), "领取成功");
            }
            throw new Err("没有可兑换的娃娃");
        });
        // shop and payment: every order stays unpaid
        h.put("get_shop_data", q -> {
            q.acc();
            return env(items(q.i("shopid")), "成功", "extra_stamp", q.i("shopid") == 2 ? items(10) : new ArrayList<>());
        });
        h.put("get_shop_data_extra", q -> {
            q.acc();
            return items(10);
        });
        h.put("score_to_coins", q -> {
            Store.Account a = q.acc();
            Map<String, Object> it = item(q.s("item_id"));
            if (!"2".equals(it.get("price_type"))) throw new Err("该商品不能用积分兑换");
            int cost = Integer.parseInt((String) it.get("price"));
            if (a.score < cost) throw new Err("积分不足");
            store.score(a, -cost, "兑换" + it.get("name"));
            a.coins += (int) it.get("cnt");
            return env(m("coins", a.coins, "score", a.score), "兑换成功");
        });
        h.put("get_ali_pay_data", q -> ali(q.acc(), q.s("orderId"), (String) item(q.s("orderId")).get("price")));
        h.put("get_wx_pay_data", q -> wx(q.acc(), q.s("orderId"), (String) item(q.s("orderId")).get("price"), q.i("type")));
        h.put("get_one_ali_pay_data", q -> ali(q.acc(), "mac" + q.s("macid"), String.valueOf(q.room("macid").price / 10.0)));
        h.put("get_one_wx_pay_data", q -> wx(q.acc(), "mac" + q.s("macid"), String.valueOf(q.room("macid").price / 10.0), q.i("type")));
        h.put("get_one_pay", q -> {
            Map<String, Object> o = order(q.acc(), "mac" + q.s("macid"), String.valueOf(q.room("macid").price / 10.0), q.s("type"));
            return m("orderid", o.get("orderid"), "price", o.get("price"), "url", HOST + "pay?orderid=" + o.get("orderid"));
        });
        h.put("get_pay_uurl", q -> {
            Map<String, Object> o = order(q.acc(), q.s("item_id"), (String) item(q.s("item_id")).get("price"), q.s("alipay"));
            return env(null, "成功", "url", HOST + "pay?orderid=" + o.get("orderid"), "orderid", o.get("orderid"));
        });
        h.put("get_pay_list", q -> page(mine(store.payOrders, q.acc()), q.s("page"), 20));
        // shipping orders
        h.put("my_order_result_call", q -> more(page(mine(store.orders, q.acc()), q.s("page"), 10)));
        h.put("my_order_item_call", q -> {
            for (Map<String, Object> o : mine(store.orders, q.acc()))
                if (o.get("orderid").equals(q.s("orderId")))
                    return m("orderid", o.get("orderid"), "goods", o.get("goods"), "userInfoOrder", m("addr", o.get("addr"), "state", o.get("state"), "time", o.get("ship_time"), "name", o.get("receiver"), "tel", o.get("tel")));
            throw new Err("订单不存在");
        });
        h.put("get_post_info", q -> {
            for (Map<String, Object> o : mine(store.orders, q.acc()))
                if (o.get("orderid").equals(q.s("orderid")) && "0".equals(o.get("state"))) throw new Err("订单尚未发货，暂无物流信息");
                else if (o.get("orderid").equals(q.s("orderid")))
                    return env(List.of(m("time", o.get("ship_time"), "ftime", o.get("ship_time"), "context", "已发往" + o.get("addr")), m("time", o.get("time"), "ftime", o.get("time"), "context", "订单已提交")),
                            "成功", "com", "标准快递", "num", "K" + o.get("orderid"), "state", "运输中");
            throw new Err("订单不存在");
        });
        // For a test or try (not a game path): seed_wawa?account=..&good_id=..&num=.. gives the account num won dolls of that good;
        // seed_ship?account=..&orderid=.. marks the account's order shipped, so get_post_info answers its steps;
        // seed_addr?account=..&name=..&tel=..&addr=.. adds a delivery address (the default when it is the account's first);
        // seed_mall?account=.. makes get_duiba_url answer the web mall page for the account.
        // seed_games?account=..&num=.. plays num finished games for the account in room 101 (every third one wins), as its game records.
        h.put("seed_mall", q -> q.acc().mall = true);
        h.put("seed_addr", q -> {
            Store.Account a = q.acc();
            Map<String, Object> d = m("account", a.account, "addr_id", String.valueOf(store.nextId()), "name", q.s("name"), "tel", q.s("tel"), "addr", q.s("addr"),
                    "state", mine(store.addresses, a).isEmpty() ? 1 : 0);
            store.addresses.add(d);
            return d;
        });
        h.put("seed_wawa", q -> {
            Store.Account a = q.acc();
            for (int i = 0; i < Math.max(1, q.i("num")); i++) store.addDoll(a, q.i("good_id"), 0);
            return trophies(a);
        });
        h.put("seed_games", q -> {
            Store.Account a = q.acc();
            Store.Room r = store.room("101");
            for (int i = 0; i < Math.max(1, q.i("num")); i++) {
                store.play(a, r);
                store.settle(a, r);
            }
            return mine(store.games, a).size();
        });
        h.put("seed_ship", q -> {
            for (Map<String, Object> o : mine(store.orders, q.acc()))
                if (o.get("orderid").equals(q.s("orderid"))) {
                    o.put("state", "1");
                    o.put("ship_time", now());
                    return o.get("orderid");
                }
            throw new Err("订单不存在");
        });
        // cards, ranking, messages, score records
        h.put("get_card_type", q -> {
            q.acc();
            return List.of(m("id", 1, "name", "话费卡"), m("id", 2, "name", "购物卡"));
        });
        // The card-bag presenter sends its page as type, the card type id as count and the card state as pagesize ("" = all).
        h.put("get_card_list", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : mine(store.cards, q.acc()))
                if ((q.s("count").isEmpty() || q.s("count").equals(String.valueOf(c.get("type")))) && (q.s("pagesize").isEmpty() || q.s("pagesize").equals(String.valueOf(c.get("state"))))) l.add(c);
            return page(l, q.s("type"), 10);
        });
        h.put("change_card_type", q -> {
            for (Map<String, Object> c : mine(store.cards, q.acc()))
                if (String.valueOf(c.get("id")).equals(q.s("cardid"))) {
                    c.put("state", 1);
                    c.put("act_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                    return env(c, "卡密已显示");
                }
            throw new Err("卡片不存在");
        });
        h.put("get_ranking", q -> {
            q.acc();
            return ranking(q.s("type"));
        });
        h.put("get_msg_list", q -> page(mine(store.messages, q.acc()), q.s("page"), 20));
        h.put("get_score_list", q -> page(mine(store.scoreRecords, q.acc()), q.s("page"), 20));
    }

    private List<Map<String, Object>> scoreGoods(int cls) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : store.goods)
            if (cls == 0 || (int) g.get("score_class_id") == cls) l.add(m("good_id", g.get("good_id"), "name", g.get("name"), "img", g.get("img"), "score", g.get("score")));
        return l;
    }

    private void addCard(Store.Account a, Map<String, Object> g) {
        int id = store.nextId();
        store.cards.add(0, m("account", a.account, "id", id, "type", 1, "name", g.get("name"), "card_no", "C" + id, "card_password", Integer.toHexString(("" + id + a.userid).hashCode()),
                "act_time", "", "state", 0, "time", now()));
        store.message(a, "卡券到账", g.get("name") + "已放入卡包");
    }

    private Object convert(Q q, String field) {
        Store.Account a = q.acc();
        int sum = 0;
        for (int[] e : goodArr(a, q.s("good_arr"))) {
            store.useDolls(a, e[0], e[1]);
            sum += e[1] * (int) store.good(e[0]).get(field);
        }
        if (field.equals("change_score")) store.score(a, sum, "娃娃兑换积分");
        else a.coins += sum;
        return env(m("coins", a.coins, "score", a.score), "兑换成功，获得" + sum + (field.equals("change_score") ? "积分" : "娃娃币"));
    }
}
