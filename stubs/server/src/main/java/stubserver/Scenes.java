package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * The JSON scenes: a map cmd -> handler over in-memory state (users, friends, moments, messages)
 * and the game data of the data file. A handler returns the envelope's "data" or throws Fail.
 */
final class Scenes {

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        JsonElement handle(Req r);
    }

    static final class Req {
        final Map<String, String> p;
        long userId;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        long l(String k) {
            return parse(p.get(k));
        }

        int i(String k) {
            return (int) l(k);
        }
    }

    private static final Set<String> NO_AUTH = new LinkedHashSet<>(Arrays.asList(
            "/user/login", "/user/rplogin", "/app/update", "/user/refreshweixintoken"));

    private final JsonObject data;
    private final Map<String, Handler> handlers = new HashMap<>();
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<Long, String> tokens = new HashMap<>();
    final Map<Long, Set<Long>> friends = new HashMap<>();
    private final Map<Long, Set<Long>> blacklist = new HashMap<>();
    final Map<Long, Set<Long>> circles = new HashMap<>();
    /** cleId -> the message its latest /circle/join carried */
    final Map<Long, String> joinMessages = new HashMap<>();
    /** The scene host URL once the server runs (StubServer.baseUrl()), for the addresses it hands out. */
    volatile String baseUrl = "";
    private final Map<Long, List<Integer>> myGames = new HashMap<>();
    final Map<Long, Map<String, List<String>>> extraUins = new HashMap<>();
    /** "userId/roleId" of roles a user took off (/game/setroleadd add 0); "userId/roleId" -> vest (/game/setrolevest). */
    final Set<String> removedRoles = new LinkedHashSet<>();
    final Map<String, Integer> vests = new HashMap<>();
    /** userId -> uins unbound from the user (/user/unbinduin). */
    final Map<Long, Set<String>> unboundUins = new HashMap<>();
    /** uin -> 1 (QQ) or 2 (WeChat): how the account signed in or was added. */
    private final Map<String, Integer> uinTypes = new HashMap<>();
    /** userId -> the account (uin) the user last signed in with: his main account */
    private final Map<Long, String> signedInUins = new HashMap<>();
    private final Map<Long, JsonObject> configs = new HashMap<>();
    final List<JsonObject> moments = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    /** chat groups by id: the data's "chatGroups" and those AppScenes' /game/buildselfgroup builds (/game/delselfgroup dissolves); members in "memberRoleIds". */
    final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    final Set<Long> online = ConcurrentHashMap.newKeySet();
    /** groupId -> users in its room (/game/setgrouponline) */
    final Map<Long, Set<Long>> roomUsers = new HashMap<>();
    /** What the IM servers hold for a user's signed-in IM service (fetched with /im/pull): payloads {action, param}. */
    private final Map<Long, java.util.concurrent.LinkedBlockingQueue<JsonObject>> pushes = new ConcurrentHashMap<>();
    final Map<String, Long> mainRoles = new HashMap<>();
    /** The news items' comments, one list whichever way they were posted (by iInfoId with /game/postinfocomment, or on the
     *  comment host by the item's comment target "iCmtAticleId"), newest first; the comment host's own on other targets too. */
    final List<JsonObject> infoComments = new ArrayList<>();
    /** userId -> the news items (iInfoId) the user liked (/user/addlike) */
    final Map<Long, Set<Long>> infoLikes = new HashMap<>();
    /** "data/weapon/weapon/voter" -> the weapon the voter upvoted of the pair (PubgScenes.vote) */
    final Map<String, String> weaponVotes = new HashMap<>();
    /** host userId -> visitor userId -> last visit time (s); filled by the homepage scenes. */
    final Map<Long, Map<Long, Long>> visits = new HashMap<>();
    private long nextUserId = 10000;
    long nextMomentId = 1;
    long nextMessageId = 1;

    /** The news item whose comment target (iCmtAticleId) is targetId: its iInfoId, or 0. */
    long infoOfTarget(String targetId) {
        for (JsonElement e : arr(obj(data, "news"), "items")) {
            if (!targetId.isEmpty() && targetId.equals(str(e.getAsJsonObject(), "iCmtAticleId"))) {
                return e.getAsJsonObject().get("iInfoId").getAsLong();
            }
        }
        return 0;
    }

    /** The comment target (iCmtAticleId) of the news item infoId, or "" (none, or no news item: a book). */
    String targetOfInfo(long infoId) {
        for (JsonElement e : arr(obj(data, "news"), "items")) {
            if (e.getAsJsonObject().get("iInfoId").getAsLong() == infoId) {
                return str(e.getAsJsonObject(), "iCmtAticleId");
            }
        }
        return "";
    }

    Scenes(JsonObject data) {
        this.data = data;
        for (JsonElement e : arr(data, "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            long id = u.get("userId").getAsLong();
            for (JsonElement f : arr(u, "friends")) {
                link(friends, id, f.getAsLong());
            }
            u.remove("friends");
            users.put(id, u);
            nextUserId = Math.max(nextUserId, id);
        }
        register();
        AppScenes.register(this);
        ToolScenes.register(this);
        StoryScenes.register(this);
        AccountScenes.register(this);
        HomePageScenes.register(this);
        ColumnScenes.register(this);
        SeedMomentScenes.register(this);
        GameDataScenes.register(this);
        MediaScenes.register(this);
        MoneyLiveNearScenes.register(this);
        PubgScenes.register(this);
        AssistantScenes.register(this);
        FriendRoleScenes.register(this);
        DrawerScenes.register(this);
        SnsScenes.register(this);
        RoleCardScenes.register(this);
    }

    void on(String cmd, Handler h) {
        handlers.put(cmd, h);
    }

    /** @return the reply envelope {result, returnCode, returnMsg, data} for one scene */
    synchronized JsonObject reply(String cmd, Map<String, String> params) {
        JsonObject env = new JsonObject();
        env.addProperty("result", 0);
        Req r = new Req(params);
        try {
            r.userId = r.l("userId");
            if (!NO_AUTH.contains(cmd) && r.userId != 0 && !r.s("token").equals(tokens.get(r.userId))) {
                throw new Fail(-30003, "login expired");
            }
            Handler h = handlers.get(cmd);
            JsonElement out;
            if (h != null) {
                out = h.handle(r);
            } else if (obj(data, "scenes").has(cmd)) {
                out = obj(data, "scenes").get(cmd).deepCopy();
            } else {
                throw new Fail(-1, "no handler for " + cmd);
            }
            env.addProperty("returnCode", 0);
            env.addProperty("returnMsg", "");
            env.add("data", out == null ? new JsonObject() : out);
        } catch (Fail f) {
            env.addProperty("returnCode", f.code);
            env.addProperty("returnMsg", f.getMessage());
            env.add("data", JsonNull.INSTANCE);
        }
        return env;
    }

    /** A new kept chat message: its id, text, links and time, no style; its sender, receiver and kind are the caller's. */
    JsonObject message(String text, String links) {
        JsonObject m = with(with(with(new JsonObject(), "messageId", nextMessageId++), "message", text), "links", links);
        with(with(with(with(m, "time", System.currentTimeMillis() / 1000), "style", ""), "globalStyle", ""), "extInfo", "");
        messages.add(m);
        return m;
    }

    /** An IM service's push of an action of a game, carrying a kept message (copied when fetched). */
    static JsonObject envelope(String action, Object gameId, JsonObject m) {
        JsonArray param = new JsonArray();
        param.add(m);
        return with(with(with(new JsonObject(), "action", action), "gameId", gameId), "param", param);
    }

    void push(long userId, JsonObject payload) {
        pushes.computeIfAbsent(userId, k -> new java.util.concurrent.LinkedBlockingQueue<>()).add(payload);
    }

    /**
     * A chat message reaches at once the IM service of its receiver, or of each other member of its group (a user with a
     * member role, or in the room: /game/setgrouponline); what the receiver acks is not fetched offline again.
     */
    void deliver(JsonObject m, int gameId) {
        JsonObject push = with(envelope("chatMessage", gameId, m), "notify", 1);
        long groupId = m.get("groupId").getAsLong();
        Set<Long> to = new LinkedHashSet<>(groupId == 0 ? Arrays.asList(m.get("toUserId").getAsLong()) : roomUsers.getOrDefault(groupId, new HashSet<>()));
        for (long u : groups.containsKey(groupId) ? users.keySet() : new HashSet<Long>()) {
            for (JsonElement e : roles(u, String.valueOf(gameId), null, 0, 0)) {
                if (arr(groups.get(groupId), "memberRoleIds").contains(e.getAsJsonObject().get("roleId"))) {
                    to.add(u);
                }
            }
        }
        to.remove(m.get("fUserId").getAsLong());
        to.remove(0L);
        to.forEach(u -> push(u, push));
    }

    /** The user's IM payloads, waiting up to waitMs for the first (not under the scenes' lock). */
    JsonArray pull(long userId, long waitMs) throws InterruptedException {
        java.util.concurrent.LinkedBlockingQueue<JsonObject> q = pushes.computeIfAbsent(userId, k -> new java.util.concurrent.LinkedBlockingQueue<>());
        JsonArray out = new JsonArray();
        JsonObject first = q.poll(waitMs, java.util.concurrent.TimeUnit.MILLISECONDS);
        synchronized (this) {
            for (JsonObject p = first; p != null; p = q.poll()) {
                JsonArray param = new JsonArray();
                for (JsonElement m : p.getAsJsonArray("param")) {
                    if (!m.getAsJsonObject().has("delivered")) { // not fetched offline meanwhile
                        param.add(m.deepCopy());
                    }
                }
                if (param.size() > 0) {
                    JsonObject c = p.deepCopy();
                    c.add("param", param);
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** A chat group, else a live group of the data file's "liveGroups": a copy, with its groupId. */
    JsonObject groupOrLive(long groupId) {
        JsonObject g = groups.get(groupId);
        JsonElement live = obj(data, "liveGroups").get(String.valueOf(groupId));
        if (g == null && live == null) {
            throw new Fail(-1, "no group " + groupId);
        }
        return with((g != null ? g : live.getAsJsonObject()).deepCopy(), "groupId", groupId);
    }

    synchronized String token(long userId) {
        return tokens.get(userId);
    }

    boolean validToken(long userId, String token) {
        synchronized (this) {
            return token != null && token.equals(tokens.get(userId));
        }
    }

    JsonObject data() {
        return data;
    }

    private void register() {
        Handler login = r -> {
            String openid = r.s("openid");
            if (openid.isEmpty() || r.s("accessToken").isEmpty()) {
                throw new Fail(-20001, "openid and accessToken required");
            }
            JsonObject u = userByOpenid(openid);
            long id = u.get("userId").getAsLong();
            uinTypes.put(openid, "msdkv5qq".equals(r.s("loginType")) ? 1 : 2);
            JsonObject d = new JsonObject();
            d.addProperty("userId", String.valueOf(id));
            d.addProperty("token", tokens.computeIfAbsent(id, k -> UUID.randomUUID().toString().replace("-", "")));
            d.addProperty("uin", "msdkv5qq".equals(r.s("loginType")) && u.has("qq") ? str(u, "qq") : openid); // a QQ sign-in's account is the QQ number
            signedInUins.put(id, d.get("uin").getAsString());
            d.addProperty("openid", openid);
            d.addProperty("appOpenid", openid);
            d.addProperty("accessToken", r.s("accessToken"));
            d.addProperty("nickname", str(u, "nickname"));
            d.addProperty("userName", str(u, "nickname"));
            d.addProperty("avatar", str(u, "avatar"));
            d.addProperty("regSeqNum", id);
            d.addProperty("time", System.currentTimeMillis() / 1000);
            d.addProperty("needAddGame", games(id).isEmpty() ? 1 : 0);
            d.addProperty("needRemarks", false);
            d.addProperty("userSig", "");
            return d;
        };
        on("/user/login", login);
        on("/user/rplogin", login);
        on("/user/refreshweixintoken", r -> {
            if (r.s("refreshToken").isEmpty()) {
                throw new Fail(-30068, "refresh token expired");
            }
            return new JsonObject();
        });
        on("/user/logout", r -> {
            tokens.remove(r.userId);
            online.remove(r.userId);
            return new JsonObject();
        });
        on("/app/update", r -> obj(data, "appUpdates").has(r.s("from")) ? obj(data, "appUpdates").get(r.s("from")).deepCopy()
                : obj(data, "appUpdate").size() > 0 ? obj(data, "appUpdate").deepCopy() : with(new JsonObject(), "update", false));
        on("/game/setting", r -> {
            JsonObject d = obj(data, "gameSetting").deepCopy();
            JsonArray mine = new JsonArray();
            games(r.userId).forEach(mine::add);
            d.add("myGameIds", mine);
            for (JsonElement g : arr(d, "games")) { // the app's own game (cGameId) may ask for its own update check
                if (g.getAsJsonObject().has("param")) { // a game's param (its comment source, ...) names this host as its comment host
                    obj(g.getAsJsonObject(), "param").addProperty("commentDomain", baseUrl);
                }
                if (g.getAsJsonObject().get("id").getAsInt() == r.i("cGameId") && g.getAsJsonObject().has("needUpdate")) {
                    d.add("needUpdate", g.getAsJsonObject().get("needUpdate"));
                }
            }
            d.addProperty("steamAuthUrl", baseUrl + HomePageScenes.STEAM_AUTH_PATH); // the Steam binding's sign-in page
            if (!d.has("currentGameId") && mine.size() > 0) {
                d.add("currentGameId", mine.get(0));
            }
            String md5 = md5(d.toString());
            if (md5.equals(r.s("md5"))) {
                return with(new JsonObject(), "keep", 1);
            }
            d.addProperty("md5", md5);
            return d;
        });
        on("/user/addgames", r -> {
            List<Integer> g = games(r.userId);
            for (String id : r.s("gameIds").split("\\|")) {
                if (!id.isEmpty() && !g.contains(Integer.valueOf(id))) {
                    g.add(Integer.valueOf(id));
                }
            }
            return new JsonObject();
        });
        on("/user/delgames", r -> {
            for (String id : r.s("gameIds").split("\\|")) {
                if (!id.isEmpty()) {
                    games(r.userId).remove(Integer.valueOf(id));
                }
            }
            return new JsonObject();
        });
        on("/game/buttons", r -> {
            JsonElement e = path(data, "buttons", r.s("gameId"), r.s("category"), r.s("parentId"));
            return e == null ? new JsonArray() : e.deepCopy();
        });
        on("/game/chatgroups", r -> {
            JsonElement e = path(data, "chatGroups", r.s("gameId"));
            JsonObject d = e == null ? new JsonObject() : e.getAsJsonObject().deepCopy();
            JsonArray list = arr(d, "list");
            JsonArray attributes = arr(d, "attributeList");
            d.add("list", list);
            d.add("attributeList", attributes);
            JsonPrimitive role = new JsonPrimitive(r.l("roleId"));
            for (JsonObject g : groups.values()) { // and the game's self-made groups (/game/buildselfgroup) the role is still in
                if ("8".equals(str(g, "groupType")) && str(g, "gameId").equals(r.s("gameId")) && arr(g, "memberRoleIds").contains(role)) {
                    JsonObject c = roleGroup(g, role);
                    c.addProperty("isCreate", 0); // no welcome session: its messages make its row
                    list.add(c);
                    attributes.add(with(with(new JsonObject(), "groupId", g.get("groupId")), "groupType", c.get("groupType")));
                }
            }
            return d;
        });
        on("/user/friends", r -> {
            JsonArray out = contacts(set(friends, r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId), r.userId);
            for (JsonElement e : out) { // each friend's main role in the asked game, which the group picker invites him by
                JsonObject role = mainRole(e.getAsJsonObject().get("userId").getAsLong(), r.s("gameId"));
                for (String k : role == null ? new String[0] : new String[]{"roleId", "roleName", "level", "roleJob", "roleDesc", "areaName", "serverName"}) {
                    e.getAsJsonObject().add(k, role.get(k));
                }
            }
            return list(out);
        });
        on("/user/blacklist", r -> list(contacts(set(blacklist, r.userId), r.userId)));
        on("/user/strangers", r -> {
            Set<Long> ids = new LinkedHashSet<>();
            for (JsonObject m : messages) {
                long from = m.get("fUserId").getAsLong();
                if (m.get("toUserId").getAsLong() == r.userId && from != r.userId) {
                    ids.add(from);
                }
            }
            ids.removeAll(set(friends, r.userId));
            ids.removeAll(set(blacklist, r.userId));
            return list(contacts(ids, r.userId));
        });
        on("/user/addfriend", r -> {
            JsonElement last = new JsonObject();
            for (String id : r.s("friendUserId").split("\\|")) {
                long f = parse(id);
                if (!users.containsKey(f) || f == r.userId) {
                    throw new Fail(-20002, "no such user " + id);
                }
                link(friends, r.userId, f); // friends: whom each user follows
                if (r.l("gameId") > 0) { // a game's friend request (AddFriendScene) befriends both; the story's follow does not
                    link(friends, f, r.userId);
                }
                set(blacklist, r.userId).remove(f);
                last = contact(f, r.userId);
            }
            return last;
        });
        on("/user/delfriend", r -> {
            long f = r.l("friendUserId");
            set(friends, r.userId).remove(f);
            return new JsonObject();
        });
        on("/user/addblacklist", r -> {
            link(blacklist, r.userId, r.l("friendUserId"));
            set(friends, r.userId).remove(r.l("friendUserId"));
            return new JsonObject();
        });
        on("/user/delblacklist", r -> {
            set(blacklist, r.userId).remove(r.l("friendUserId"));
            return new JsonObject();
        });
        on("/user/getconfig", r -> configs.computeIfAbsent(r.userId, k -> with(new JsonObject(), "strangerMessageBox", 1)).deepCopy());
        on("/user/setconfig", r -> {
            JsonObject c = configs.computeIfAbsent(r.userId, k -> new JsonObject());
            c.addProperty("strangerMessageBox", r.i("strangerMessageBox"));
            return new JsonObject();
        });
        on("/circle/mylist", r -> circleList(r, true, "guideUrl", "createUrl"));
        on("/circle/recolist", r -> circleList(r, false, "moreUrl"));
        on("/circle/join", r -> {
            link(circles, r.userId, r.l("cleId"));
            joinMessages.put(r.l("cleId"), r.s("message"));
            return new JsonObject();
        });
        on("/circle/leave", r -> {
            set(circles, r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId).remove(r.l("cleId"));
            return new JsonObject();
        });
        on("/user/gameuin", r -> {
            JsonArray out = new JsonArray();
            for (String uin : uins(r.userId, r.s("gameId"))) {
                out.add(account(r.userId, r.i("gameId"), uin));
            }
            return out;
        });
        on("/user/alluin", r -> {
            JsonArray out = new JsonArray();
            for (int game : games(r.userId)) {
                for (String uin : uins(r.userId, String.valueOf(game))) {
                    out.add(account(r.userId, game, uin));
                }
                if (uins(r.userId, String.valueOf(game)).isEmpty()) { // a game of hers without an account: listed with no uin, so it stays selected (AllUinScene)
                    out.add(with(with(new JsonObject(), "gameId", game), "uin", ""));
                }
            }
            return out;
        });
        on("/user/addgameuin", r -> {
            String uin = r.s("uin").isEmpty() ? r.s("code") : r.s("uin"); // the stand-in's WeChat code is the account's openid
            extraUins.computeIfAbsent(r.userId, k -> new HashMap<>())
                    .computeIfAbsent(r.s("gameId"), k -> new ArrayList<>()).add(uin);
            uinTypes.put(uin, r.s("uin").isEmpty() ? 2 : 1);
            JsonObject d = with(new JsonObject(), "uin", uin);
            d.addProperty("uuid", uin);
            return d;
        });
        on("/game/loadroles", r -> roles(r.userId, r.s("gameId"), r.s("uin"), 0, 0));
        on("/game/arearoles", r -> roles(r.userId, r.s("gameId"), r.s("uin"), r.i("areaId"), r.i("serverId")));
        on("/game/roles", r -> roles(r.userId, r.s("gameId"), null, 0, 0));
        on("/game/chatroles", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("menu", "");
            d.add("groups", new JsonArray());
            d.add("roles", roles(r.userId, r.s("gameId"), null, 0, 0));
            return d;
        });
        on("/game/chatmenuofcommunity", r -> with(new JsonObject(), "menu", str(data, "chatMenu")));
        on("/moment/add", r -> {
            JsonObject u = user(r.userId);
            JsonObject m = new JsonObject();
            m.addProperty("momentId", nextMomentId++);
            m.addProperty("userId", r.userId);
            m.addProperty("gameId", r.i("gameId"));
            m.addProperty("roleId", r.l("roleId"));
            m.addProperty("name", str(u, "nickname"));
            m.addProperty("icon", str(u, "avatar"));
            m.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
            for (String k : new String[]{"type", "text", "content", "links", "secret", "labels", "cleIds", "lotteryId"}) {
                m.addProperty(k, r.s(k));
            }
            m.addProperty("time", System.currentTimeMillis()); // ms, as the feeds and photo pages read it
            m.addProperty("timeDesc", "");
            m.addProperty("likeTotal", "0");
            m.addProperty("likeList", "[]");
            m.addProperty("commentTotal", "0");
            m.addProperty("commentList", "[]");
            m.addProperty("forwardTotal", "0");
            moments.add(0, m);
            return with(new JsonObject(), "momentId", m.get("momentId").getAsLong());
        });
        on("/moment/detail", r -> {
            for (JsonObject m : moments) {
                if (m.get("momentId").getAsLong() == r.l("momentId")) {
                    return moment(m, r.userId);
                }
            }
            throw new Fail(-31007, "moment deleted");
        });
        on("/moment/del", r -> {
            moments.removeIf(m -> m.get("momentId").getAsLong() == r.l("momentId")
                    && m.get("userId").getAsLong() == r.userId);
            return new JsonObject();
        });
        on("/moment/feedlist", r -> {
            Set<Long> who = new LinkedHashSet<>(set(friends, r.userId));
            who.add(r.userId);
            return feed(r, who);
        });
        on("/moment/usermoments", r -> {
            long u = r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId;
            return feed(r, new LinkedHashSet<>(Arrays.asList(u)));
        });
        on("/game/sendmessage", r -> {
            JsonObject u = user(r.userId);
            if (r.l("toUserId") != 0 && set(blacklist, r.l("toUserId")).contains(r.userId)) {
                throw new Fail(-30100, "blocked by receiver");
            }
            JsonObject m = message(r.s("message"), r.s("links"));
            m.addProperty("fUserId", r.userId);
            m.addProperty("toUserId", r.l("toUserId"));
            m.addProperty("fromRoleId", r.l("fromRoleId"));
            m.addProperty("toRoleId", r.l("toRoleId"));
            m.addProperty("groupId", r.l("groupId"));
            m.addProperty("nickname", str(u, "nickname"));
            m.addProperty("avatar", str(u, "avatar"));
            for (JsonElement e : arr(data, "roles")) { // the sending role's name, which a group's row shows as its sender
                if (e.getAsJsonObject().get("roleId").getAsLong() == r.l("fromRoleId")) {
                    m.add("fromRoleName", e.getAsJsonObject().get("roleName"));
                }
            }
            // c2c as the app maps it: 1 user to user, 2 user to role, 3 role to user, 4 role to role or group
            // (a role that is no vest speaks as its user: its role rides along, the sender is the user)
            m.addProperty("c2c", r.l("groupId") != 0 ? 4 : (r.l("fromRoleId") == 0 || !vest(r.l("fromRoleId")) ? 1 : 3) + (r.l("toUserId") != 0 ? 0 : 1));
            m.addProperty("type", r.s("links").startsWith("[[1,") ? "pic" : r.s("links").startsWith("[[11,") ? "photo"
                    : r.s("links").startsWith("[[12,") ? "link" : "text"); // 11: a photo the app sent, 12: a link card
            deliver(m, r.i("gameId"));
            return m.deepCopy();
        });
        on("/game/offlinemessage", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : messages) {
                if (m.get("toUserId").getAsLong() == r.userId && !m.has("delivered")) {
                    m.addProperty("delivered", true);
                    JsonObject c = m.deepCopy();
                    c.remove("delivered");
                    out.add(c);
                }
            }
            return out;
        });
    }

    private JsonElement circleList(Req r, boolean joined, String... urls) {
        JsonObject d = new JsonObject();
        for (String u : urls) {
            d.addProperty(u, str(obj(data, "circleUrls"), u));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(data, "circles")) {
            JsonObject c = e.getAsJsonObject();
            boolean in = set(circles, r.userId).contains(c.get("circleId").getAsLong());
            if (in == joined && (joined || c.get("gameId").getAsInt() == r.i("gameId"))) {
                list.add(c.deepCopy());
            }
        }
        d.add("list", list);
        return d;
    }

    JsonObject feed(Req r, Set<Long> who) {
        return feed(r, m -> who.contains(m.get("userId").getAsLong())
                && (r.i("gameId") <= 0 || m.get("gameId").getAsInt() == r.i("gameId")));
    }

    /** Moments passing keep, newest first, older than fromId, num a page (default 20), with the viewer's isLike. */
    JsonObject feed(Req r, Predicate<JsonObject> keep) {
        int num = r.i("num") > 0 ? r.i("num") : 20;
        JsonArray list = new JsonArray();
        boolean more = false;
        for (JsonObject m : moments) {
            if (!keep.test(m) || (r.l("fromId") > 0 && m.get("momentId").getAsLong() >= r.l("fromId"))) {
                continue;
            }
            if (list.size() == num) {
                more = true;
                break;
            }
            list.add(moment(m, r.userId));
        }
        JsonObject d = with(new JsonObject(), "list", list);
        d.addProperty("hasMore", more ? 1 : 0);
        return d;
    }

    JsonObject moment(JsonObject m, long viewer) {
        JsonObject c = m.deepCopy();
        boolean liked = false;
        for (JsonElement e : JsonParser.parseString(str(m, "likeList")).getAsJsonArray()) {
            liked |= e.getAsJsonObject().get("userId").getAsLong() == viewer;
        }
        c.addProperty("isLike", liked ? 1 : 0);
        return c;
    }

    private JsonObject userByOpenid(String openid) {
        for (JsonObject u : users.values()) {
            if (openid.equals(str(u, "openid"))) {
                return u;
            }
        }
        JsonObject u = new JsonObject();
        long id = ++nextUserId;
        u.addProperty("userId", id);
        u.addProperty("openid", openid);
        u.addProperty("nickname", "user" + id);
        u.addProperty("avatar", "");
        u.addProperty("sex", 0);
        users.put(id, u);
        return u;
    }

    void visit(long host, long by) {
        if (host != by) {
            visits.computeIfAbsent(host, k -> new LinkedHashMap<>()).put(by, System.currentTimeMillis() / 1000);
        }
    }

    JsonObject user(long id) {
        JsonObject u = users.get(id);
        if (u == null) {
            throw new Fail(-30003, "unknown user " + id);
        }
        return u;
    }

    /** The news comment of that id, or null. */
    JsonObject infoComment(String commentId) {
        for (JsonObject c : infoComments) {
            if (str(c, "commentId").equals(commentId)) {
                return c;
            }
        }
        return null;
    }

    /** A user's games: his own "myGameIds" of the data's users, else the data's "myGameIds", else every game of the setting. */
    List<Integer> games(long userId) {
        return myGames.computeIfAbsent(userId, k -> {
            List<Integer> g = new ArrayList<>();
            JsonObject u = users.getOrDefault(userId, new JsonObject());
            JsonArray src = u.has("myGameIds") ? arr(u, "myGameIds") : data.has("myGameIds") ? arr(data, "myGameIds") : new JsonArray();
            if (!u.has("myGameIds") && !data.has("myGameIds")) {
                arr(obj(data, "gameSetting"), "games").forEach(e -> src.add(e.getAsJsonObject().get("id")));
            }
            src.forEach(e -> g.add(e.getAsInt()));
            return g;
        });
    }

    /** The uins of a user in a game: the account's own openid, QQ number or bound Steam id where the data holds roles for it, plus added ones. */
    List<String> uins(long userId, String gameId) {
        List<String> out = new ArrayList<>();
        String openid = str(user(userId), "openid");
        for (JsonElement e : arr(data, "roles")) {
            JsonObject o = e.getAsJsonObject();
            String uin = "*".equals(str(o, "uin")) ? openid : str(o, "uin");
            boolean steam = uin.equals(str(obj(obj(data, "steamBinds"), String.valueOf(userId)), "steam_id")); // the user's bound Steam account
            if (str(o, "gameId").equals(gameId) && (owns(user(userId), uin) || steam) && !out.contains(uin)) {
                out.add(uin);
            }
        }
        for (String u : extraUins.getOrDefault(userId, new HashMap<>()).getOrDefault(gameId, new ArrayList<>())) {
            if (!out.contains(u)) {
                out.add(u);
            }
        }
        out.removeAll(unboundUins.getOrDefault(userId, new LinkedHashSet<>()));
        return out;
    }

    /** The user's main account: the one he signed in with (his openid before any sign-in). */
    String mainUin(long userId) {
        return signedInUins.getOrDefault(userId, str(user(userId), "openid"));
    }

    /** Whether a data role's uin is the user's: his openid, or the QQ number the data gives him. */
    static boolean owns(JsonObject user, String uin) {
        return uin.equals(str(user, "openid")) || user.has("qq") && uin.equals(str(user, "qq"));
    }

    /** A user's account in a game, as /user/gameuin and /user/alluin list it; its CF uuid is the user's of the data, else the uin (as /user/addgameuin answers);
     *  its nickname and icon are those of the user who signs in with it (the asking user's for an account no user signs in with). */
    private JsonObject account(long userId, int gameId, String uin) {
        JsonObject o = with(new JsonObject(), "uin", uin);
        JsonObject owner = users.values().stream().filter(u -> owns(u, uin)).findFirst().orElse(user(userId));
        o.addProperty("nickname", str(owner, "nickname"));
        o.addProperty("icon", str(owner, "avatar"));
        o.addProperty("gameId", gameId);
        o.addProperty("isMainUin", uin.equals(mainUin(userId)));
        o.addProperty("uinType", uinTypes.getOrDefault(uin, uin.equals(str(user(userId), "qq")) ? 1 : 2));
        o.addProperty("uuid", owns(user(userId), uin) && user(userId).has("uuid") ? str(user(userId), "uuid") : uin);
        return o;
    }

    /** Roles of the data file for gameId and uin (all the user's uins when uin is null); "*" stands for the asking account. */
    JsonArray roles(long userId, String gameId, String uin, int areaId, int serverId) {
        List<String> mine = uin == null ? uins(userId, gameId) : Arrays.asList(uin);
        String openid = str(user(userId), "openid");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(data, "roles")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if ("*".equals(str(o, "uin"))) {
                o.addProperty("uin", openid);
            }
            Long main = mainRoles.get(userId + "/" + gameId);
            if (main != null) {
                o.addProperty("isMainRole", main == o.get("roleId").getAsLong());
            }
            String key = userId + "/" + str(o, "roleId");
            o.addProperty("add", removedRoles.contains(key) ? 0 : 1); // the roles of an area list the taken-off ones too
            if (vests.containsKey(key)) {
                o.addProperty("vest", vests.get(key));
            }
            if (str(o, "gameId").equals(gameId) && mine.contains(str(o, "uin")) && (areaId != 0 || !removedRoles.contains(key))
                    && (areaId == 0 || str(o, "areaId").equals(String.valueOf(areaId)))
                    && (serverId == 0 || str(o, "serverId").equals(String.valueOf(serverId)))) {
                out.add(o);
            }
        }
        return out;
    }

    /** A user's main role in a game among the data's roles of his own accounts (the one /game/setmainrole set, else the
     *  first marked main), or null. */
    JsonObject mainRole(long userId, String gameId) {
        Long set = mainRoles.get(userId + "/" + gameId);
        JsonObject main = null;
        for (JsonElement e : arr(data, "roles")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "gameId").equals(gameId) && owns(user(userId), str(o, "uin")) && (set != null
                    ? set == o.get("roleId").getAsLong() : main == null && o.has("isMainRole") && o.get("isMainRole").getAsBoolean())) {
                main = o;
            }
        }
        return main;
    }

    /** Whether the data file's role is a vest (a role that hides its user; "vest" 1 when not given, as the app reads it). */
    boolean vest(long roleId) {
        for (JsonElement e : arr(data, "roles")) {
            if (e.getAsJsonObject().get("roleId").getAsLong() == roleId) {
                return !e.getAsJsonObject().has("vest") || e.getAsJsonObject().get("vest").getAsInt() == 1;
            }
        }
        return true;
    }

    /** The roles whose data entry has the given uin left out. */
    static JsonArray without(JsonArray roles, JsonObject data, String uin) {
        Set<Long> drop = new HashSet<>();
        for (JsonElement e : arr(data, "roles")) {
            if (uin.equals(str(e.getAsJsonObject(), "uin"))) {
                drop.add(e.getAsJsonObject().get("roleId").getAsLong());
            }
        }
        JsonArray out = new JsonArray();
        roles.forEach(e -> {
            if (!drop.contains(e.getAsJsonObject().get("roleId").getAsLong())) {
                out.add(e);
            }
        });
        return out;
    }

    JsonArray contacts(Set<Long> ids, long viewer) {
        JsonArray out = new JsonArray();
        for (long id : ids) {
            if (users.containsKey(id)) {
                out.add(contact(id, viewer));
            }
        }
        return out;
    }

    JsonObject contact(long id, long viewer) {
        JsonObject c = users.get(id).deepCopy();
        c.remove("openid");
        int on = online.contains(id) ? 1 : 0;
        c.addProperty("appOnline", on);
        c.addProperty("online", on);
        c.addProperty("isBlack", set(blacklist, viewer).contains(id) ? 1 : 0);
        return c;
    }

    /** A group as a role's group lists give it (/game/groups, /game/chatgroups): its member count, and groupType 7 once the role saved it. */
    static JsonObject roleGroup(JsonObject g, JsonPrimitive role) {
        JsonObject c = g.deepCopy();
        c.remove("memberRoleIds");
        c.remove("savedRoleIds");
        if (arr(g, "savedRoleIds").contains(role)) {
            c.addProperty("groupType", 7); // saved by this role
        }
        c.addProperty("memberNum", arr(g, "memberRoleIds").size());
        return c;
    }

    static JsonObject list(JsonArray items) {
        return with(new JsonObject(), "list", items);
    }

    static Set<Long> set(Map<Long, Set<Long>> m, long k) {
        return m.computeIfAbsent(k, x -> new LinkedHashSet<>());
    }

    static void link(Map<Long, Set<Long>> m, long a, long b) {
        set(m, a).add(b);
    }

    /** A number of a request or the data (0 for none or not a number). */
    static long parse(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject with(JsonObject o, String k, Object v) {
        o.add(k, v instanceof JsonElement ? (JsonElement) v
                : v instanceof Number ? new JsonPrimitive((Number) v)
                : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        return o;
    }

    static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    /** o's entry for key, else its "*" entry (the data's entry for any key); null when neither. */
    static JsonElement keyedOrAny(JsonObject o, String key) {
        return o.has(key) ? o.get(key) : o.get("*");
    }

    static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static JsonElement path(JsonObject o, String... keys) {
        JsonElement e = o;
        for (String k : keys) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(k);
        }
        return e;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
