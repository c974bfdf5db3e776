package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The hosts the app names apart from its scene host, on the same port: the comment host
 * (CommentRequest, plain form in, plain JSON {errCode, data} out; its lists and counts are read at the "comment" domain of /game/newsconfig) and the shop's order host
 * (CreateOrderScene, form and JSON encrypted with the web bridge's key, {res, msg, data} out).
 * Orders stay unpaid: only a test, as the pay provider, pays them (StubServer.paid).
 */
final class WebHostScenes {
    /** The key JsEncryptScene.getEncryptKey gives the web bridge's requests. */
    static final byte[] JS_KEY = "ENCRYPT_KEY_HERE".getBytes(StandardCharsets.UTF_8);

    private final Scenes s;
    /** comments of the comment host by their id, each with its "targetid" */
    final Map<String, JsonObject> comments = new LinkedHashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    private long nextId = 1;

    WebHostScenes(Scenes s) {
        this.s = s;
        // LocalInterface's check of a paid order: delivered once the pay provider told the shop the order is paid
        s.on("/game/checkdelivered", r -> {
            for (JsonObject o : orders) {
                if (Scenes.str(o, "orderId").equals(r.s("orderId")) && Scenes.str(o, "userId").equals(String.valueOf(r.userId))) {
                    JsonObject d = Scenes.with(new JsonObject(), "delivered", "paid".equals(Scenes.str(o, "state")));
                    d.addProperty("count", 5); // checks more, a second apart
                    d.addProperty("interval", 1);
                    return d;
                }
            }
            throw new Scenes.Fail(-1, "no such order " + r.s("orderId"));
        });
    }

    /** The pay provider's notice that the user paid: the user's unpaid orders become paid. */
    void paid(long userId) {
        synchronized (s) {
            for (JsonObject o : orders) {
                if (Scenes.str(o, "userId").equals(String.valueOf(userId))) {
                    o.addProperty("state", "paid");
                }
            }
        }
    }

    static boolean serves(String path) {
        return path.startsWith("/article/comment") || path.matches(LISTS) || path.equals(COUNTS) || path.equals("/app/appPay/ajax/createOrder");
    }

    /** GET /article/{targetid}/comment/timeline and /article/{targetid}/hotcomment (query in the URL) */
    private static final String LISTS = "/article/[^/]+/(comment/timeline|hotcomment)";

    /** GET /article/batchcommentnum?source=..&targetid[]=..&targetid[]=.. (CommentAmountScene) */
    private static final String COUNTS = "/article/batchcommentnum";

    /** @return the answer's body, or null for a body that isn't the shop's cipher text */
    byte[] handle(String path, String query, byte[] body) {
        synchronized (s) {
            if (path.equals(COUNTS)) {
                return counts(query).toString().getBytes(StandardCharsets.UTF_8);
            }
            if (path.matches(LISTS)) {
                return list(path, StubServer.parseForm(query)).toString().getBytes(StandardCharsets.UTF_8);
            }
            if (path.startsWith("/article/comment")) {
                return comment(path, StubServer.parseForm(new String(body, StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8);
            }
            byte[] plain = Tea.decrypt(body, JS_KEY);
            return plain == null ? null : Tea.encrypt(order(StubServer.parseForm(new String(plain, StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8), JS_KEY);
        }
    }

    /** PUT (as "_method") /article/comment, or /article/comment/to/{id} for a reply: the new comment, as the app reads it. */
    private JsonObject comment(String path, Map<String, String> p) {
        JsonObject out = new JsonObject();
        long user = Scenes.parse(p.get("userId"));
        String content = p.getOrDefault("content", "").trim();
        String replyTo = path.startsWith("/article/comment/to/") ? path.substring("/article/comment/to/".length()) : null;
        if (!s.validToken(user, p.get("token"))) {
            out.addProperty("errCode", 1);
            out.addProperty("msg", "login required");
        } else if (content.isEmpty() || p.getOrDefault("targetid", "").isEmpty() || (replyTo != null && !comments.containsKey(replyTo))) {
            out.addProperty("errCode", 2);
            out.addProperty("msg", "content and target required");
        } else {
            JsonObject u = s.user(user);
            JsonObject c = Scenes.with(new JsonObject(), "commentid", String.valueOf(nextId++));
            c.addProperty("content", content);
            c.addProperty("targetid", p.get("targetid"));
            c.addProperty("time", System.currentTimeMillis() / 1000);
            c.addProperty("up", 0);
            c.addProperty("custom", p.getOrDefault("thrdes", ""));
            if (replyTo != null) {
                c.addProperty("replyto", replyTo);
            }
            JsonObject info = Scenes.with(new JsonObject(), "nick", Scenes.str(u, "nickname"));
            info.addProperty("head", Scenes.str(u, "avatar"));
            info.addProperty("gender", u.has("sex") ? u.get("sex").getAsInt() : 0);
            c.add("userinfo", info);
            comments.put(c.get("commentid").getAsString(), c);
            out.addProperty("errCode", 0);
            out.add("data", c.deepCopy());
        }
        return out;
    }

    /** A target's comments as the app reads them (data.commentid, each with its "id"): the timeline newest first, page of reqnum; the hot ones those liked, most first. */
    private JsonObject list(String path, Map<String, String> p) {
        boolean hot = path.endsWith("/hotcomment");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : comments.values()) {
            if (c.get("targetid").getAsString().equals(path.split("/")[2]) && (!hot || c.get("up").getAsInt() > 0)) {
                all.add(0, Scenes.with(c.deepCopy(), "id", c.get("commentid")));
            }
        }
        if (hot) {
            all.sort((a, b) -> b.get("up").getAsInt() - a.get("up").getAsInt());
        }
        int n = Scenes.parse(p.get("reqnum")) > 0 ? (int) Scenes.parse(p.get("reqnum")) : 10;
        JsonArray page = new JsonArray();
        for (int i = (int) Math.max(Scenes.parse(p.get("page")) - 1, 0) * n, end = i + n; i < all.size() && i < end; i++) {
            page.add(all.get(i));
        }
        JsonObject out = Scenes.with(new JsonObject(), "errCode", 0);
        out.add("data", Scenes.with(new JsonObject(), "commentid", page));
        return out;
    }

    /** Each asked target's number of comments, as the app reads them: {errCode, data: [{targetid, commentnum}]}. */
    private JsonObject counts(String query) {
        JsonArray data = new JsonArray();
        for (String pair : String.valueOf(query).split("&")) {
            if (pair.startsWith("targetid") && pair.contains("=")) { // the key is "targetid[]", maybe percent-encoded
                String id = java.net.URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8);
                JsonObject c = Scenes.with(new JsonObject(), "targetid", id);
                c.addProperty("commentnum", comments.values().stream().filter(m -> m.get("targetid").getAsString().equals(id)).count());
                data.add(c);
            }
        }
        JsonObject out = Scenes.with(new JsonObject(), "errCode", 0);
        out.add("data", data);
        return out;
    }

    /** createOrder: an unpaid order of the signed-in user for the goods and role sent; data {orderId, urlParams}. */
    private JsonObject order(Map<String, String> p) {
        JsonObject out = new JsonObject();
        long user = Scenes.parse(p.get("userId"));
        if (!s.validToken(user, p.get("token"))) {
            out.addProperty("res", -1);
            out.addProperty("msg", "login expired");
            return out;
        }
        if (Scenes.parse(p.get("goodsId")) <= 0) {
            out.addProperty("res", -2);
            out.addProperty("msg", "no such goods");
            return out;
        }
        JsonObject o = Scenes.with(new JsonObject(), "orderId", "order" + nextId++);
        for (String k : new String[]{"userId", "goodsId", "goodsnum", "goodstype", "roleId", "gameId", "areaId"}) {
            o.addProperty(k, p.getOrDefault(k, ""));
        }
        o.addProperty("state", "unpaid");
        orders.add(o);
        JsonObject d = Scenes.with(new JsonObject(), "orderId", o.get("orderId").getAsString());
        d.addProperty("urlParams", "order=" + o.get("orderId").getAsString() + "&goods=" + p.get("goodsId") + "*" + p.get("goodsnum"));
        out.addProperty("res", 0);
        out.addProperty("msg", "");
        out.add("data", d);
        return out;
    }
}
