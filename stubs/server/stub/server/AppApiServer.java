/*
 * Stand-in for the app's API server (hosts app.example, api.example, share-site.example). It keeps
 * users, says, comments, likes, notifications, feedback, the config and the newest version in
 * memory and answers every call with the {code, message, data, cacheTime} envelope computed from
 * that state. A caller is known by the token that register and login hand out (header "token").
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class AppApiServer extends StubHandler {

    static final String[] HOSTS = {"app.example", "api.example", "share-site.example"};

    public static final class User {
        public int userid;
        public String username, mobile, password, token;
    }

    static final class Say {
        int sayid;
        User user;
        String content, background, tomobile, createtime;
        final Set<Integer> likes = new HashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    /** slogan, shareurl, sharetpl */
    public final JsonObject config = new JsonObject();
    /** position, content */
    public final JsonObject guide = new JsonObject();
    /** versioncode, versionname, url, description */
    public final JsonObject version = new JsonObject();
    /** Paths of the calls received, in order. */
    public final List<String> calls = new ArrayList<>();

    private final List<User> users = new ArrayList<>();
    private final List<Say> says = new ArrayList<>();
    private final Map<Integer, List<JsonObject>> notifications = new HashMap<>();
    private final Map<Integer, List<JsonObject>> feedback = new HashMap<>();
    private int nextNotifyId = 1;

    AppApiServer() {
        reset();
        User a = addUser("13800000001", "123456");
        User b = addUser("13800000002", "123456");
        for (int i = 1; i <= 25; i++) {
            addSay(i % 2 == 0 ? a : b, "第" + i + "条表白：有些话，一直想对你说。", i % 3 == 0 ? "http://app.example/img/3F51B5.png" : "", i % 5 == 0 ? b.mobile : "");
        }
        guide.addProperty("position", 3);
    }

    /** Forgets everything and restores the default config. */
    public synchronized void reset() {
        users.clear();
        says.clear();
        notifications.clear();
        feedback.clear();
        calls.clear();
        for (String key : new ArrayList<>(config.keySet())) {
            config.remove(key);
        }
        config.addProperty("slogan", "说出你心里的话");
        config.addProperty("shareurl", "http://share-site.example");
        config.addProperty("sharetpl", "快来表白吧 {shareurl}");
        guide.addProperty("position", -1);
        guide.addProperty("content", "");
        version.addProperty("versioncode", 1);
        version.addProperty("versionname", "1.0");
        version.addProperty("url", "http://app.example/download/biaobai.apk");
        version.addProperty("description", "");
    }

    public synchronized User addUser(String mobile, String password) {
        User user = new User();
        user.userid = users.size() + 1;
        user.mobile = mobile;
        user.password = password;
        user.username = "用户" + mobile.substring(mobile.length() - 4);
        users.add(user);
        return user;
    }

    public synchronized int addSay(User user, String content, String background, String tomobile) {
        Say say = new Say();
        say.sayid = says.size() + 1;
        say.user = user;
        say.content = content;
        say.background = background;
        say.tomobile = tomobile;
        say.createtime = now();
        says.add(say);
        return say.sayid;
    }

    public synchronized void addComment(User user, int sayid, String content) {
        JsonObject comment = new JsonObject();
        comment.add("user", userJson(user, null));
        comment.addProperty("content", content);
        comment.addProperty("createtime", now());
        say(sayid).comments.add(comment);
    }

    public synchronized void addNotification(int userid, int type, int refertype, int referid, String referext,
                                             String title, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", nextNotifyId++);
        n.addProperty("type", type);
        n.addProperty("refertype", refertype);
        n.addProperty("referid", referid);
        n.addProperty("referext", referext);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("createtime", now());
        n.addProperty("isread", 0);
        notifications.computeIfAbsent(userid, k -> new ArrayList<>()).add(n);
    }

    /** Answers the newest feedback of a user. */
    public synchronized void replyFeedback(int userid, String reply) {
        List<JsonObject> list = feedback.get(userid);
        JsonObject item = list.get(list.size() - 1);
        item.addProperty("isreply", 1);
        item.addProperty("replycontent", reply);
    }

    public synchronized int likes(int sayid) {
        return say(sayid).likes.size();
    }

    public synchronized int comments(int sayid) {
        return say(sayid).comments.size();
    }

    public synchronized int sayCount() {
        return says.size();
    }

    @Override
    void route(HttpExchange exchange, String path) throws IOException {
        calls.add(path);
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", png(64, 64, Integer.parseInt(path.substring(5, 11), 16)));
            return;
        }
        if (path.equals("/api/page/terms")) {
            sendText(exchange, "text/html", "<html><head><title>用户服务协议</title></head><body><h1>用户服务协议</h1>"
                    + "<p>使用本应用即表示您同意本协议。</p></body></html>");
            return;
        }
        JsonObject in = json(exchange);
        User me = null;
        String token = exchange.getRequestHeaders().getFirst("token");
        for (User user : users) {
            if (token != null && token.equals(user.token)) {
                me = user;
            }
        }
        switch (path) {
        case "/api/app/config":
            reply(exchange, 0, "", config, 3600);
            return;
        case "/api/app/version":
            reply(exchange, 0, "", version, 0);
            return;
        case "/api/user/register":
            register(exchange, in);
            return;
        case "/api/user/login":
            login(exchange, in);
            return;
        case "/api/say/saylist":
            sayList(exchange, in, me);
            return;
        case "/api/say/guide":
            reply(exchange, 0, "", guide, 0);
            return;
        case "/api/say/detail":
            Say found = say(in.get("sayid").getAsInt());
            reply(exchange, found == null ? 1 : 0, found == null ? "表白不存在" : "", found == null ? null : sayJson(found, me), 0);
            return;
        case "/api/say/commentlist":
            commentList(exchange, in);
            return;
        default:
            break;
        }
        if (me == null) {
            reply(exchange, 2, "请先登录", null, 0);
            return;
        }
        switch (path) {
        case "/api/user/logout":
            me.token = null;
            reply(exchange, 0, "", null, 0);
            break;
        case "/api/say/sayadd":
            String content = in.get("content").getAsString();
            if (content.trim().length() < 5) {
                reply(exchange, 1, "内容太短了", null, 0);
            } else {
                addSay(me, content, in.get("background").getAsString(), in.get("tomobile").getAsString());
                reply(exchange, 0, "", null, 0);
            }
            break;
        case "/api/say/like":
            like(exchange, in, me);
            break;
        case "/api/say/commentadd":
            commentAdd(exchange, in, me);
            break;
        case "/api/notify/list":
            JsonArray fresh = new JsonArray();
            List<JsonObject> newest = new ArrayList<>(notifications.getOrDefault(me.userid, new ArrayList<>()));
            java.util.Collections.reverse(newest);
            for (JsonObject n : newest) {
                if (!n.has("delivered")) {
                    n.addProperty("delivered", true);
                    JsonObject copy = n.deepCopy();
                    copy.remove("delivered");
                    fresh.add(copy);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", fresh);
            reply(exchange, 0, "", data, 0);
            break;
        case "/api/feedback/list":
            List<JsonObject> mine = new ArrayList<>(feedback.getOrDefault(me.userid, new ArrayList<>()));
            java.util.Collections.reverse(mine);
            reply(exchange, 0, "", page(mine, in), 0);
            break;
        case "/api/feedback/add":
            JsonObject item = new JsonObject();
            item.addProperty("content", in.get("content").getAsString());
            item.addProperty("createtime", now());
            item.addProperty("isreply", 0);
            feedback.computeIfAbsent(me.userid, k -> new ArrayList<>()).add(item);
            reply(exchange, 0, "", null, 0);
            break;
        default:
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private void register(HttpExchange exchange, JsonObject in) throws IOException {
        String mobile = in.get("mobile").getAsString();
        for (User user : users) {
            if (user.mobile.equals(mobile)) {
                reply(exchange, 1, "该手机号已注册", null, 0);
                return;
            }
        }
        reply(exchange, 0, "", loginUser(addUser(mobile, in.get("password").getAsString())), 0);
    }

    private void login(HttpExchange exchange, JsonObject in) throws IOException {
        for (User user : users) {
            if (user.mobile.equals(in.get("mobile").getAsString()) && user.password.equals(in.get("password").getAsString())) {
                reply(exchange, 0, "", loginUser(user), 0);
                return;
            }
        }
        reply(exchange, 1, "手机号或密码错误", null, 0);
    }

    private void sayList(HttpExchange exchange, JsonObject in, User me) throws IOException {
        List<JsonObject> all = new ArrayList<>();
        for (int i = says.size() - 1; i >= 0; i--) {
            all.add(sayJson(says.get(i), me));
        }
        reply(exchange, 0, "", page(all, in), 300);
    }

    private void like(HttpExchange exchange, JsonObject in, User me) throws IOException {
        Say say = say(in.get("sayid").getAsInt());
        if (say == null) {
            reply(exchange, 1, "表白不存在", null, 0);
        } else if (!say.likes.add(me.userid)) {
            reply(exchange, 1, "您已经点过赞了", null, 0);
        } else {
            reply(exchange, 0, "", null, 0);
        }
    }

    private void commentList(HttpExchange exchange, JsonObject in) throws IOException {
        Say say = say(in.get("sayid").getAsInt());
        List<JsonObject> newestFirst = new ArrayList<>(say == null ? new ArrayList<>() : say.comments);
        java.util.Collections.reverse(newestFirst);
        reply(exchange, 0, "", page(newestFirst, in), 300);
    }

    private void commentAdd(HttpExchange exchange, JsonObject in, User me) throws IOException {
        Say say = say(in.get("sayid").getAsInt());
        String content = in.get("content").getAsString().trim();
        if (say == null || content.isEmpty()) {
            reply(exchange, 1, say == null ? "表白不存在" : "请输入评论", null, 0);
            return;
        }
        addComment(me, say.sayid, content);
        reply(exchange, 0, "", null, 0);
    }

    private Say say(int sayid) {
        return sayid >= 1 && sayid <= says.size() ? says.get(sayid - 1) : null;
    }

    private JsonObject sayJson(Say say, User me) {
        JsonObject json = new JsonObject();
        json.addProperty("sayid", say.sayid);
        json.addProperty("content", say.content);
        json.addProperty("background", say.background);
        json.addProperty("comments", say.comments.size());
        json.addProperty("likes", say.likes.size());
        json.addProperty("islike", me != null && say.likes.contains(me.userid) ? 1 : 0);
        json.addProperty("createtime", say.createtime);
        json.addProperty("shareurl", "http://share-site.example/say/" + say.sayid);
        json.add("user", userJson(say.user, me));
        return json;
    }

    /** A poster is my friend when one of us has said something to the other's mobile. */
    private JsonObject userJson(User user, User me) {
        JsonObject json = new JsonObject();
        json.addProperty("userid", user.userid);
        json.addProperty("username", user.username);
        boolean friend = false;
        for (Say say : says) {
            friend |= me != null && me != user && ((say.user == me && user.mobile.equals(say.tomobile))
                    || (say.user == user && me.mobile.equals(say.tomobile)));
        }
        json.addProperty("isfriend", friend ? 1 : 0);
        return json;
    }

    private JsonObject loginUser(User user) {
        user.token = UUID.randomUUID().toString();
        JsonObject json = new JsonObject();
        JsonObject u = userJson(user, null);
        u.addProperty("mobile", user.mobile);
        json.add("user", u);
        json.addProperty("token", user.token);
        return json;
    }

    private static JsonObject page(List<JsonObject> all, JsonObject in) {
        int pageno = in.has("pageno") ? in.get("pageno").getAsInt() : 1;
        int pagesize = in.has("pagesize") ? in.get("pagesize").getAsInt() : 20;
        JsonArray list = new JsonArray();
        for (int i = (pageno - 1) * pagesize; i < Math.min(all.size(), pageno * pagesize); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totals", all.size());
        data.add("list", list);
        return data;
    }

    private static void reply(HttpExchange exchange, int code, String message, JsonObject data, int cacheTime)
            throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", data);
        answer.addProperty("cacheTime", cacheTime);
        sendJson(exchange, answer);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
