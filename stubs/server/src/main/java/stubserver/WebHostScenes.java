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
 * (CommentRequest and CommentUpScene, plain form in, plain JSON {errCode, data} out; its lists and counts are read at the "comment" domain of /game/newsconfig) and the shop's order host
 * (CreateOrderScene, form and JSON encrypted with the web bridge's key, {res, msg, data} out).
 * Orders stay unpaid: only a test, as the pay provider, pays them (StubServer.paid).
 */
final class WebHostScenes {
    /** The key JsEncryptScene.getEncryptKey gives the web bridge's requests. */
    static final byte[] JS_KEY = "ENCRYPT_KEY_HERE".getBytes(StandardCharsets.UTF_8);

    private final Scenes s;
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

    /** POST /article/comment/up/to/{commentid} (CommentUpScene): a like of a comment */
    private static final String UP = "/article/comment/up/to/";

    /** @return the answer's body, or null for a body that isn't the shop's cipher text */
    byte[] handle(String path, String query, byte[] body) {
        synchronized (s) {
            if (path.equals(COUNTS)) {
                return counts(query).toString().getBytes(StandardCharsets.UTF_8);
            }
            if (path.matches(LISTS)) {
                return list(path, StubServer.parseForm(query)).toString().getBytes(StandardCharsets.UTF_8);
            }
            if (path.startsWith(UP)) {
                return up(path.substring(UP.length())).toString().getBytes(StandardCharsets.UTF_8);
            }
            if (path.startsWith("/article/comment")) {
                return comment(path, StubServer.parseForm(new String(body, StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8);
            }
            byte[] plain = Tea.decrypt(body, JS_KEY);
            return plain == null ? null : Tea.encrypt(order(StubServer.parseForm(new String(plain, StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8), JS_KEY);
        }
    }

    /** PUT (as "_method") /article/comment, or /article/comment/to/{id} for a reply: the new comment, as the app reads it.
     *  Kept with the news items' comments (Scenes.infoComments), under the item whose comment target it names. */
    private JsonObject comment(String path, Map<String, String> p) {
        JsonObject out = new JsonObject();
        long user = Scenes.parse(p.get("userId"));
        String content = p.getOrDefault("content", "").trim();
        String target = p.getOrDefault("targetid", "");
        String replyTo = path.startsWith("/article/comment/to/") ? path.substring("/article/comment/to/".length()) : null;
        if (!s.validToken(user, p.get("token"))) {
            out.addProperty("errCode", 1);
            out.addProperty("msg", "login required");
        } else if (content.isEmpty() || target.isEmpty() || (replyTo != null && s.infoComment(replyTo) == null)) {
            out.addProperty("errCode", 2);
            out.addProperty("msg", "content and target required");
        } else {
            JsonObject u = s.user(user);
            JsonObject c = Scenes.with(new JsonObject(), "commentId", "h" + nextId++);
            c.addProperty("iInfoId", s.infoOfTarget(target));
            c.addProperty("targetid", target);
            c.addProperty("message", content);
            c.addProperty("time", System.currentTimeMillis()); // ms, as /game/infocomments gives it
            c.addProperty("userId", String.valueOf(user));
            c.addProperty("nickname", Scenes.str(u, "nickname"));
            c.addProperty("avatar", Scenes.str(u, "avatar"));
            c.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
            c.addProperty("likes", 0);
            c.addProperty("custom", p.getOrDefault("thrdes", ""));
            if (replyTo != null) {
                c.addProperty("replyto", replyTo);
            }
            s.infoComments.add(0, c);
            out.addProperty("errCode", 0);
            out.add("data", hostForm(c));
        }
        return out;
    }

    /** The comment's likes, one more: {errCode, data: {commentid, up}}, as CommentListAdapter reads them. */
    private JsonObject up(String commentId) {
        JsonObject c = s.infoComment(commentId);
        JsonObject out = Scenes.with(new JsonObject(), "errCode", c == null ? 3 : 0);
        if (c == null) {
            out.addProperty("msg", "no such comment");
            return out;
        }
        c.addProperty("likes", (c.has("likes") ? c.get("likes").getAsInt() : 0) + 1);
        JsonObject d = Scenes.with(new JsonObject(), "commentid", commentId);
        d.addProperty("up", c.get("likes").getAsInt());
        out.add("data", d);
        return out;
    }

    /** The comment target of a kept comment: its own, else its news item's. */
    private String targetOf(JsonObject c) {
        return !Scenes.str(c, "targetid").isEmpty() ? Scenes.str(c, "targetid") : s.targetOfInfo(c.get("iInfoId").getAsLong());
    }

    /** A kept comment as the comment host gives it (commentid, content, up, userinfo {nick, head, gender}). */
    private static JsonObject hostForm(JsonObject c) {
        JsonObject h = Scenes.with(new JsonObject(), "commentid", Scenes.str(c, "commentId"));
        h.addProperty("content", Scenes.str(c, "message"));
        h.addProperty("targetid", Scenes.str(c, "targetid"));
        h.addProperty("time", c.get("time").getAsLong() / 1000); // s, as Comment(JSONObject) reads it
        h.addProperty("up", c.has("likes") ? c.get("likes").getAsInt() : 0);
        h.addProperty("custom", Scenes.str(c, "custom"));
        if (c.has("replyto")) {
            h.add("replyto", c.get("replyto"));
        }
        JsonObject info = Scenes.with(new JsonObject(), "nick", Scenes.str(c, "nickname"));
        info.addProperty("head", Scenes.str(c, "avatar"));
        info.addProperty("gender", c.has("sex") ? c.get("sex").getAsInt() : 0);
        h.add("userinfo", info);
        return h;
    }

    /** A target's comments as the app reads them (data.commentid, each with its "id"): the timeline newest first, page of reqnum; the hot ones those liked, most first. */
    private JsonObject list(String path, Map<String, String> p) {
        boolean hot = path.endsWith("/hotcomment");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : s.infoComments) { // newest first
            JsonObject h = hostForm(c);
            if (targetOf(c).equals(path.split("/")[2]) && (!hot || h.get("up").getAsInt() > 0)) {
                all.add(Scenes.with(h, "id", h.get("commentid")));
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
                c.addProperty("commentnum", s.infoComments.stream().filter(m -> targetOf(m).equals(id)).count());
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
