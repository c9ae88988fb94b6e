package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

/**
 * Stand-in for the game's servers, which cannot be had here: the HTTP API that ApiService calls
 * and the WebSocket that carries live rounds. It runs on okhttp's MockWebServer on loopback and
 * keeps all state in memory. Every API path answers {"code","msg","data"}; requests carry the
 * app's signed JSON body and are checked against the session and secret issued at login. The
 * socket answers auth, join, answer, bullet, exit and sync with the request's seq, and plays a
 * round after a join: start, one ask per question with a countdown, answer_result for each
 * answer, player_count, news and a final_result computed from the answers it received.
 */
public class GameServer extends Dispatcher {

    /** Key the app signs its login request with (RequestSigner). */
    private static final String LOGIN_KEY = "LOGIN_SIGN_KEY_PLACEHOLDER";
    private static final int PAGE_SIZE = 20;
    private static final float LIVE_BONUS_POOL = 100f;

    private static GameServer running;

    private final MockWebServer server = new MockWebServer();
    private final ScheduledExecutorService rounds = Executors.newSingleThreadScheduledExecutor();
    private final int questionSeconds;
    private final int questionsPerRound;
    private final List<String[]> questions = loadQuestions();

    private final Map<Long, Player> players = new HashMap<>();
    private final Map<String, Player> sessions = new HashMap<>();
    private final Map<Long, byte[]> images = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private long nextUid = 10001;
    private long nextId = 1;
    private long nextRoom = 900001;
    private long pushSeq = 1;

    private GameServer(int questionSeconds, int questionsPerRound) {
        this.questionSeconds = questionSeconds;
        this.questionsPerRound = questionsPerRound;
    }

    /**
     * Starts the one server of this process on a free loopback port, if it is not running yet, and
     * points the app at it through the system property that ServerUrls reads. A round asks
     * questionsPerRound questions, each open for questionSeconds.
     */
    public static synchronized GameServer start(int questionSeconds, int questionsPerRound) throws IOException {
        if (running == null) {
            GameServer s = new GameServer(questionSeconds, questionsPerRound);
            s.server.setDispatcher(s);
            s.server.start(InetAddress.getByName("127.0.0.1"), 0);
            System.setProperty("brainstorm.server", s.baseUrl());
            running = s;
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new Connection());
        }
        String path = request.getRequestUrl().encodedPath().substring(1);
        if ("GET".equals(request.getMethod())) {
            return page(path);
        }
        Map<String, String> params;
        byte[] file = null;
        String contentType = String.valueOf(request.getHeader("Content-Type"));
        if (contentType.startsWith("multipart/form-data")) {
            Map<String, byte[]> parts = multipart(request.getBody().readByteArray(),
                    contentType.substring(contentType.indexOf("boundary=") + 9));
            file = parts.remove("file");
            params = new HashMap<>();
            for (Map.Entry<String, byte[]> e : parts.entrySet()) {
                params.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
            }
        } else {
            params = new HashMap<>();
            JsonElement body = new JsonParser().parse(request.getBody().readUtf8());
            if (body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
        if ("login".equals(path)) {
            if (!signatureValid(params, LOGIN_KEY)) {
                return reply(9000, "签名错误", null);
            }
            return login(params);
        }
        if ("assistant_url".equals(path)) {
            return reply(0, "", assistantUrls());
        }
        Player p = sessions.get(params.get("session"));
        if (p == null) {
            return reply(20, "登录已过期，请重新登录", null);
        }
        if (!signatureValid(params, p.secret)) {
            return reply(9000, "签名错误", null);
        }
        return api(path, p, params, file);
    }

    private MockResponse api(String path, Player p, Map<String, String> q, byte[] file) {
        switch (path) {
            case "user_info":
                return reply(0, "", userData(p));
            case "award_info":
                return reply(0, "", awardData(p));
            case "receive_award": {
                int day = p.todayIndex();
                Award a = p.awards.get(Math.min(day, 6));
                if (a.id != Long.parseLong(q.get("aid")) || a.received) {
                    return reply(9006, "今天的奖励已经领过了", null);
                }
                a.received = true;
                p.changeCredit(a.credit, "签到奖励");
                return reply(0, "领取成功", null);
            }
            case "update_name": {
                String name = q.get("name");
                if (name == null || name.trim().isEmpty()) {
                    return reply(9000, "昵称不能为空", null);
                }
                p.nickName = name.trim();
                return reply(0, "", null);
            }
            case "upload_image": {
                if (file == null || file.length == 0) {
                    return reply(9013, "上传图片失败", null);
                }
                long id = nextId++;
                images.put(id, file);
                JsonObject img = new JsonObject();
                img.addProperty("id", id);
                img.addProperty("url", baseUrl() + "/img/" + id);
                JsonObject data = new JsonObject();
                data.add("img", img);
                return reply(0, "", data);
            }
            case "update_head": {
                long id = Long.parseLong(q.get("img_id"));
                if (!images.containsKey(id)) {
                    return reply(9000, "图片不存在", null);
                }
                p.avatarUrl = baseUrl() + "/img/" + id;
                return reply(0, "", null);
            }
            case "share_award": {
                int increase = p.sharedOn == p.todayIndex() ? 0 : 10;
                p.sharedOn = p.todayIndex();
                if (increase > 0) {
                    p.changeCredit(increase, "分享奖励");
                }
                JsonObject data = new JsonObject();
                data.addProperty("tip", increase > 0 ? "分享成功，金币+" + increase : "分享成功，今天的分享奖励已领过");
                data.addProperty("credit", p.credit);
                data.addProperty("increase", increase);
                return reply(0, "", data);
            }
            case "contest_scheduler":
                return reply(0, "", schedule("1".equals(q.get("recent"))));
            case "products":
                return reply(0, "", products());
            case "pay_info": {
                long pid = Long.parseLong(q.get("pid"));
                if (pid < 1 || pid > 4) {
                    return reply(9000, "商品不存在", null);
                }
                long orderId = nextId++;
                p.orders.put(orderId, (int) pid);
                JsonObject pay = new JsonObject();
                pay.addProperty("order_id", String.valueOf(orderId));
                pay.addProperty("appId", "YOUR_WECHAT_APP_ID");
                pay.addProperty("partnerId", "standin");
                pay.addProperty("prepay_id", "prepay-" + orderId);
                pay.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                pay.addProperty("timeStamp", System.currentTimeMillis() / 1000);
                pay.addProperty("packageValue", "Sign=WXPay");
                // These pay fields are fixed or made up here. WeChat Pay needs the app id
                // registered with it, a merchant id, a prepay id that it issued itself, and a sign
                // computed over the fields with the merchant key. So the WeChat app cannot
                // complete such an order.
                pay.addProperty("paySign", md5(orderId + ":" + pid));
                JsonObject data = new JsonObject();
                data.add("pay_info", pay);
                return reply(0, "", data);
            }
            case "pay_check": {
                // No payment service reaches this stand-in, so an order is never paid.
                long orderId = Long.parseLong(q.get("order_id"));
                if (!p.orders.containsKey(orderId)) {
                    return reply(9011, "订单不存在", null);
                }
                JsonObject data = new JsonObject();
                data.addProperty("result", 0);
                data.addProperty("credit", p.credit);
                return reply(0, "订单未支付", data);
            }
            case "credit_history":
                return reply(0, "", page(p.creditLog, q.get("page")));
            case "withdraw_history":
                return reply(0, "", page(p.withdrawLog, q.get("page")));
            case "play_history":
                return reply(0, "", page(p.games, q.get("page")));
            case "board":
                return reply(0, "", board(q.get("page")));
            case "exchange": {
                int amount = Integer.parseInt(q.get("amount"));
                if (amount <= 0) {
                    return reply(9000, "兑换数量不正确", null);
                }
                if (p.balance < amount) {
                    return reply(9007, "余额不足", null);
                }
                p.balance -= amount;
                p.changeCredit(amount * 10, "余额兑换");
                return reply(0, "兑换成功", exchangeData(p));
            }
            case "withdraw": {
                float amount = Float.parseFloat(q.get("amount"));
                if (amount <= 0) {
                    return reply(9000, "提现金额不正确", null);
                }
                if (p.balance < amount) {
                    return reply(9007, "余额不足", null);
                }
                if (p.wxOpenId == null) {
                    return reply(9016, "提现需先绑定微信", null);
                }
                // Only the in-memory balance drops. No money is sent to WeChat, and the entry's
                // status is never changed afterwards.
                p.balance -= amount;
                JsonObject w = new JsonObject();
                w.addProperty("time", System.currentTimeMillis() / 1000);
                w.addProperty("bonus", amount);
                w.addProperty("status", 0);
                w.addProperty("info", "提现到微信");
                p.withdrawLog.add(0, w);
                return reply(0, "提现申请已提交", exchangeData(p));
            }
            case "bind_account": {
                String code = q.get("wx_authcode");
                if (code == null || code.isEmpty()) {
                    return reply(9000, "微信授权失败", null);
                }
                // The open id is derived from the auth code itself. In a real WeChat login, the
                // server trades the code with WeChat for the user's open id. Because each
                // authorization brings a new code, the same WeChat account gets a different id
                // every time here.
                p.wxOpenId = "wx-" + md5(code).substring(0, 12);
                return reply(0, "", loginData(p));
            }
            case "notify_setting":
                if ("2".equals(q.get("notify_type"))) {
                    p.contestNotifyStatus = Integer.parseInt(q.get("opt"));
                }
                return reply(0, "", null);
            case "feedback":
                if (q.get("content") == null || q.get("content").trim().isEmpty()) {
                    return reply(9000, "请填写反馈内容", null);
                }
                feedback.add(q.get("content") + " / " + q.get("contact"));
                return reply(0, "感谢您的反馈", null);
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse login(Map<String, String> q) {
        String mode = q.get("mode");
        if (!"1".equals(mode) && !"2".equals(mode)) {
            return reply(9000, "登录方式不正确", null);
        }
        if ("2".equals(mode) && (q.get("wx_authcode") == null || q.get("wx_authcode").isEmpty())) {
            return reply(9014, "微信授权失败", null);
        }
        Player p = new Player(nextUid++);
        p.nickName = ("2".equals(mode) ? "微信用户" : "游客") + p.uid;
        if ("2".equals(mode)) {
            // As in bind_account, the open id is derived from the code rather than obtained from
            // WeChat.
            p.wxOpenId = "wx-" + md5(q.get("wx_authcode")).substring(0, 12);
        }
        p.changeCredit(50, "新用户奖励");
        players.put(p.uid, p);
        sessions.put(p.session, p);
        return reply(0, "", loginData(p));
    }

    private MockResponse page(String path) {
        if (path.startsWith("img/")) {
            byte[] bytes = images.get(Long.parseLong(path.substring(4)));
            if (bytes == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(bytes));
        }
        String title = path.startsWith("help") ? "帮助" : path.startsWith("EULA") ? "用户协议" : path.startsWith("share") ? "邀请你一起答题" : null;
        if (title == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
    }

    private MockResponse reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(o.toString());
    }

    /**
     * The app signs the values of all parameters but sig, ordered by key from last to first, each
     * followed by ':', then the key; sig is the md5 of that text.
     */
    private boolean signatureValid(Map<String, String> params, String key) {
        TreeMap<String, String> sorted = new TreeMap<>((a, b) -> b.compareTo(a));
        sorted.putAll(params);
        String sig = sorted.remove("sig");
        StringBuilder text = new StringBuilder();
        for (String v : sorted.values()) {
            text.append(v).append(':');
        }
        return sig != null && sig.equals(md5(text.append(key).toString()));
    }

    private JsonObject loginData(Player p) {
        JsonObject o = userData(p);
        o.addProperty("session", p.session);
        o.addProperty("secret", p.secret);
        return o;
    }

    private JsonObject userData(Player p) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", p.uid);
        u.addProperty("nickName", p.nickName);
        u.addProperty("avatarUrl", p.avatarUrl);
        u.addProperty("credit", p.credit);
        u.addProperty("balance", p.balance);
        u.addProperty("rate", p.answered == 0 ? 0 : 100f * p.correct / p.answered);
        u.addProperty("round", p.games.size());
        u.addProperty("bonus", p.bonus);
        u.addProperty("type", p.wxOpenId == null ? 1 : 2);
        u.addProperty("contestNotifyStatus", p.contestNotifyStatus);
        JsonObject o = new JsonObject();
        o.add("user", u);
        return o;
    }

    private JsonObject exchangeData(Player p) {
        JsonObject o = new JsonObject();
        o.addProperty("credit", p.credit);
        o.addProperty("balance", p.balance);
        return o;
    }

    private JsonObject awardData(Player p) {
        JsonArray list = new JsonArray();
        int today = p.todayIndex();
        for (int i = 0; i < p.awards.size(); i++) {
            Award a = p.awards.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("title", "第" + (i + 1) + "天");
            o.addProperty("credit", a.credit);
            o.addProperty("valid", i <= today);
            o.addProperty("received", a.received);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("awards", list);
        return o;
    }

    private JsonObject assistantUrls() {
        JsonObject a = new JsonObject();
        a.addProperty("packageName", "com.chongdingdahui.app");
        a.addProperty("ua", "");
        a.addProperty("url", baseUrl() + "/help.html?assist=com.chongdingdahui.app");
        JsonArray list = new JsonArray();
        list.add(a);
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /**
     * Contests at 12:00, 19:00 and 21:00 today and tomorrow. Without recent only the ones still to
     * come are listed; a contest that has started is playable for an hour, then closed.
     */
    private JsonObject schedule(boolean recent) {
        String[][] apps = {{"冲顶大会", "com.chongdingdahui.app"}, {"芝士超人", "com.inke.trivia"}, {"百万英雄", "com.ss.android.article.news"}};
        int[] hours = {12, 19, 21};
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        int id = 1;
        for (int day = 0; day < 2; day++) {
            for (int i = 0; i < hours.length; i++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.HOUR_OF_DAY, hours[i]);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                long start = c.getTimeInMillis();
                if (!recent && start + 3600_000L < now) {
                    id++;
                    continue;
                }
                JsonObject m = new JsonObject();
                m.addProperty("id", id);
                m.addProperty("plantformId", 100 + id++);
                m.addProperty("contestName", apps[i][0]);
                m.addProperty("startTime", start);
                m.addProperty("totalBonus", 500000 + 100000 * i);
                m.addProperty("appLogo", "");
                m.addProperty("androidPackageName", apps[i][1]);
                m.addProperty("androidDownload", baseUrl() + "/help.html?download=" + apps[i][1]);
                boolean closed = start + 3600_000L < now;
                m.addProperty("status", closed ? 2 : start <= now ? 1 : 0);
                if (closed) {
                    m.addProperty("winnerCount", 1000 + 37 * i);
                    m.addProperty("bonus", (500000f + 100000 * i) / (1000 + 37 * i));
                }
                list.add(m);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private JsonObject products() {
        int[][] packs = {{1, 60, 6}, {2, 300, 30}, {3, 680, 68}, {4, 1280, 128}};
        JsonArray list = new JsonArray();
        for (int[] pk : packs) {
            JsonObject o = new JsonObject();
            o.addProperty("id", pk[0]);
            o.addProperty("credit", pk[1]);
            o.addProperty("price", String.valueOf(pk[2]));
            o.addProperty("subtitle", pk[0] > 2 ? "多送" + (pk[1] - pk[2] * 10 + 100) + "金币" : "");
            o.addProperty("tag", pk[0] == 4 ? "优惠" : "");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("products", list);
        return o;
    }

    private JsonObject page(List<JsonObject> rows, String page) {
        int p = page == null ? 1 : Math.max(1, Integer.parseInt(page));
        JsonArray list = new JsonArray();
        for (int i = (p - 1) * PAGE_SIZE; i < Math.min(rows.size(), p * PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** Every player's finished live games, best rank and largest bonus first. */
    private JsonObject board(String page) {
        List<JsonObject> all = new ArrayList<>();
        for (Player p : players.values()) {
            for (JsonObject g : p.games) {
                if (g.get("bonus").getAsFloat() > 0) {
                    all.add(g);
                }
            }
        }
        all.sort((a, b) -> a.get("rank").getAsInt() != b.get("rank").getAsInt()
                ? a.get("rank").getAsInt() - b.get("rank").getAsInt()
                : Float.compare(b.get("bonus").getAsFloat(), a.get("bonus").getAsFloat()));
        return page(all, page);
    }

    // ------------------------------------------------------------------ WebSocket

    private class Connection extends WebSocketListener {
        Player player;
        Room room;
        WebSocket socket;

        @Override
        public void onOpen(WebSocket socket, Response response) {
            this.socket = socket;
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if ("PING".equals(text)) {
                socket.send("PONG");
                return;
            }
            synchronized (GameServer.this) {
                JsonObject frame = new JsonParser().parse(text).getAsJsonObject();
                String cmd = frame.get("cmd").getAsString();
                long seq = frame.get("seq").getAsLong();
                JsonObject params = frame.has("params") ? frame.getAsJsonObject("params") : new JsonObject();
                if ("ack".equals(cmd)) {
                    return;
                }
                if ("auth".equals(cmd)) {
                    Player p = sessions.get(params.has("session") ? params.get("session").getAsString() : null);
                    if (p == null || !params.has("uid") || params.get("uid").getAsLong() != p.uid) {
                        answer(socket, seq, 20, "登录已过期，请重新登录", null);
                    } else {
                        player = p;
                        answer(socket, seq, 0, "", null);
                    }
                    return;
                }
                if (player == null) {
                    answer(socket, seq, 9009, "用户未登录", null);
                    return;
                }
                switch (cmd) {
                    case "join":
                        join(socket, seq, params.get("type").getAsInt());
                        break;
                    case "answer":
                        answerQuestion(socket, seq, params);
                        break;
                    case "bullet":
                        bullet(socket, seq, params);
                        break;
                    case "exit":
                        leave();
                        answer(socket, seq, 0, "", null);
                        break;
                    case "sync":
                        answer(socket, seq, 0, "", sync());
                        break;
                    default:
                        answer(socket, seq, 9000, "未知命令", null);
                }
            }
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            synchronized (GameServer.this) {
                leave();
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            synchronized (GameServer.this) {
                leave();
            }
        }

        /**
         * Type 0 is a live round, 1 practice, 2 a review of the questions of the player's last
         * live round.
         */
        private void join(WebSocket socket, long seq, int type) {
            if (type < 0 || type > 2) {
                answer(socket, seq, 9015, "房间类型错误", null);
                return;
            }
            leave();
            List<String[]> asked = type == 2 && player.lastLive != null ? player.lastLive : pickQuestions();
            if (type == 0) {
                player.lastLive = asked;
            }
            room = new Room(nextRoom++, type, asked);
            room.members.put(this, new int[asked.size()]);
            JsonObject data = new JsonObject();
            data.addProperty("room", room.id);
            data.addProperty("count", room.members.size());
            data.addProperty("total", room.questions.size());
            answer(socket, seq, 0, "", data);
            JsonObject count = new JsonObject();
            count.addProperty("action", 1);
            count.addProperty("room", room.id);
            count.addProperty("count", room.members.size());
            count.addProperty("img", player.avatarUrl);
            count.addProperty("info", player.nickName + " 进入了房间");
            push("player_count", count);
            Room r = room;
            rounds.schedule(() -> startRound(r), questionSeconds, TimeUnit.SECONDS);
        }

        private void answerQuestion(WebSocket socket, long seq, JsonObject params) {
            int no = params.get("no").getAsInt();
            if (room == null || params.get("room").getAsLong() != room.id || no != room.current
                    || room.asked == 0 || room.members.get(this)[no - 1] != 0) {
                answer(socket, seq, 9000, "本题已结束", null);
                return;
            }
            int choice = params.get("answer").getAsInt();
            int correct = Integer.parseInt(room.questions.get(no - 1)[room.questions.get(no - 1).length - 1]);
            room.members.get(this)[no - 1] = choice == correct ? 1 : -1;
            player.answered++;
            if (choice == correct) {
                player.correct++;
            }
            answer(socket, seq, 0, "", null);
            JsonObject result = new JsonObject();
            result.addProperty("no", no);
            result.addProperty("room", room.id);
            result.addProperty("result", choice == correct);
            result.addProperty("correct", correct);
            push("answer_result", result);
        }

        private void bullet(WebSocket socket, long seq, JsonObject params) {
            String text = params.has("bullet") ? params.get("bullet").getAsString().trim() : "";
            if (room == null || text.isEmpty()) {
                answer(socket, seq, 9000, room == null ? "不在房间中" : "弹幕不能为空", null);
                return;
            }
            answer(socket, seq, 0, "", null);
            JsonObject b = new JsonObject();
            b.addProperty("bullet", text);
            b.addProperty("head", player.avatarUrl);
            b.addProperty("uid", player.uid);
            b.addProperty("uname", player.nickName);
            b.addProperty("room", room.id);
            for (Connection c : room.members.keySet()) {
                c.push("show_bullet", b);
            }
        }

        private JsonObject sync() {
            JsonObject o = new JsonObject();
            o.addProperty("state", room == null ? 0 : 1);
            if (room != null) {
                JsonObject info = new JsonObject();
                info.addProperty("state", room.current == 0 ? 0 : room.current > room.questions.size() ? 2 : 1);
                info.addProperty("type", room.type);
                info.addProperty("room", room.id);
                info.addProperty("paly_total", room.questions.size());
                info.addProperty("play_count", room.members.size());
                if (room.current >= 1 && room.current <= room.questions.size()) {
                    info.add("question", ask(room, room.current));
                    info.addProperty("answer", room.members.get(this)[room.current - 1]);
                }
                o.add("game_info", info);
            }
            return o;
        }

        private void leave() {
            if (room != null) {
                room.members.remove(this);
                room = null;
            }
        }

        void push(String cmd, JsonObject params) {
            pushTo(socket, cmd, params);
        }
    }

    private void startRound(Room r) {
        synchronized (this) {
            if (r.members.isEmpty()) {
                return;
            }
            JsonObject start = new JsonObject();
            start.addProperty("room", r.id);
            start.addProperty("total", r.questions.size());
            JsonObject news = new JsonObject();
            news.addProperty("content", (r.type == 0 ? "直播答题" : r.type == 1 ? "练习赛" : "答题回顾") + "开始，共" + r.questions.size() + "题");
            news.addProperty("img", "");
            for (Connection c : r.members.keySet()) {
                c.push("start", start);
                c.push("news", news);
            }
        }
        rounds.schedule(() -> nextQuestion(r), 1, TimeUnit.SECONDS);
    }

    private void nextQuestion(Room r) {
        synchronized (this) {
            if (r.members.isEmpty()) {
                return;
            }
            r.current++;
            if (r.current > r.questions.size()) {
                finish(r);
                return;
            }
            r.asked = System.currentTimeMillis();
            JsonObject ask = ask(r, r.current);
            for (Connection c : r.members.keySet()) {
                c.push("ask", ask);
            }
        }
        rounds.schedule(() -> nextQuestion(r), questionSeconds + 1, TimeUnit.SECONDS);
    }

    private JsonObject ask(Room r, int no) {
        String[] q = r.questions.get(no - 1);
        JsonObject ask = new JsonObject();
        ask.addProperty("room", r.id);
        ask.addProperty("no", no);
        ask.addProperty("total", r.questions.size());
        ask.addProperty("question", q[0]);
        JsonArray answers = new JsonArray();
        for (int i = 1; i < q.length - 1; i++) {
            answers.add(q[i]);
        }
        ask.add("answers", answers);
        ask.addProperty("time", questionSeconds);
        return ask;
    }

    /**
     * Players are ranked by correct answers; in a live round the pool is shared by those who
     * answered every question right. Practice and review rounds pay nothing and are not recorded.
     */
    private void finish(Room r) {
        List<Connection> order = new ArrayList<>(r.members.keySet());
        Map<Connection, Integer> score = new LinkedHashMap<>();
        for (Connection c : order) {
            int s = 0;
            for (int v : r.members.get(c)) {
                s += v == 1 ? 1 : 0;
            }
            score.put(c, s);
        }
        order.sort((a, b) -> score.get(b) - score.get(a));
        int winners = 0;
        for (Connection c : order) {
            winners += score.get(c) == r.questions.size() ? 1 : 0;
        }
        JsonArray top = new JsonArray();
        List<JsonObject> ranks = new ArrayList<>();
        for (int i = 0; i < order.size(); i++) {
            Connection c = order.get(i);
            int rank = 1 + (int) order.stream().filter(o -> score.get(o) > score.get(c)).count();
            float bonus = r.type == 0 && score.get(c) == r.questions.size() ? LIVE_BONUS_POOL / winners : 0;
            JsonObject rk = new JsonObject();
            rk.addProperty("name", c.player.nickName);
            rk.addProperty("head", c.player.avatarUrl);
            rk.addProperty("rank", rank);
            rk.addProperty("bonus", bonus);
            ranks.add(rk);
            if (i < 10) {
                top.add(rk);
            }
            if (r.type == 0) {
                c.player.balance += bonus;
                c.player.bonus += bonus;
                JsonObject g = new JsonObject();
                g.addProperty("time", System.currentTimeMillis() / 1000);
                g.addProperty("bonus", bonus);
                g.addProperty("rank", rank);
                c.player.games.add(0, g);
            }
        }
        for (int i = 0; i < order.size(); i++) {
            JsonObject result = new JsonObject();
            result.add("play", ranks.get(i));
            result.addProperty("room", r.id);
            result.add("top", top);
            order.get(i).push("final_result", result);
            order.get(i).room = null;
        }
        r.members.clear();
    }

    private void answer(WebSocket socket, long seq, int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("seq", seq);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        socket.send(o.toString());
    }

    private void pushTo(WebSocket socket, String cmd, JsonObject params) {
        if (socket == null) {
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("cmd", cmd);
        o.addProperty("seq", pushSeq++);
        o.add("params", params);
        socket.send(o.toString());
    }

    private List<String[]> pickQuestions() {
        List<String[]> pool = new ArrayList<>(questions);
        java.util.Collections.shuffle(pool);
        return new ArrayList<>(pool.subList(0, Math.min(questionsPerRound, pool.size())));
    }

    /** One question a line: text|choice|choice|...|number of the right choice, from 1. */
    private static List<String[]> loadQuestions() {
        List<String[]> list = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                GameServer.class.getResourceAsStream("questions.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    list.add(line.split("\\|"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("questions.txt", e);
        }
        return list;
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        ByteString all = ByteString.of(body);
        ByteString delimiter = ByteString.encodeUtf8("--" + boundary);
        ByteString blank = ByteString.encodeUtf8("\r\n\r\n");
        int at = all.indexOf(delimiter);
        while (at >= 0) {
            int next = all.indexOf(delimiter, at + delimiter.size());
            if (next < 0) {
                break;
            }
            ByteString part = all.substring(at + delimiter.size(), next - 2);
            int headEnd = part.indexOf(blank);
            String head = part.substring(0, Math.max(headEnd, 0)).utf8();
            int n = head.indexOf("name=\"");
            if (headEnd >= 0 && n >= 0) {
                parts.put(head.substring(n + 6, head.indexOf('"', n + 6)), part.substring(headEnd + 4).toByteArray());
            }
            at = next;
        }
        return parts;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Award {
        long id;
        int credit;
        boolean received;
    }

    private class Player {
        final long uid;
        final String session = UUID.randomUUID().toString();
        final String secret = UUID.randomUUID().toString().replace("-", "");
        final long since = System.currentTimeMillis();
        final List<Award> awards = new ArrayList<>();
        final List<JsonObject> creditLog = new ArrayList<>();
        final List<JsonObject> withdrawLog = new ArrayList<>();
        final List<JsonObject> games = new ArrayList<>();
        final Map<Long, Integer> orders = new HashMap<>();
        String nickName;
        String avatarUrl;
        String wxOpenId;
        List<String[]> lastLive;
        int credit;
        float balance;
        float bonus;
        int answered;
        int correct;
        int sharedOn = -1;
        int contestNotifyStatus = 1;

        Player(long uid) {
            this.uid = uid;
            for (int i = 0; i < 7; i++) {
                Award a = new Award();
                a.id = nextId++;
                a.credit = 10 * (i + 1);
                awards.add(a);
            }
        }

        /** Days since this player was created: 0 on the first day. */
        int todayIndex() {
            return (int) ((System.currentTimeMillis() - since) / 86_400_000L);
        }

        void changeCredit(int count, String info) {
            credit += count;
            JsonObject o = new JsonObject();
            o.addProperty("time", System.currentTimeMillis() / 1000);
            o.addProperty("count", count);
            o.addProperty("info", info);
            creditLog.add(0, o);
        }
    }

    private static class Room {
        final long id;
        final int type;
        final List<String[]> questions;
        final Map<Connection, int[]> members = new LinkedHashMap<>();
        int current;
        long asked;

        Room(long id, int type, List<String[]> questions) {
            this.id = id;
            this.type = type;
            this.questions = questions;
        }
    }
}
