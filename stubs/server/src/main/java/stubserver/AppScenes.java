package stubserver;

import static stubserver.Scenes.arr;
import static stubserver.Scenes.link;
import static stubserver.Scenes.obj;
import static stubserver.Scenes.parse;
import static stubserver.Scenes.path;
import static stubserver.Scenes.set;
import static stubserver.Scenes.str;
import static stubserver.Scenes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** News, community, messaging and role scenes over the data file's "news", "moment", "topics", "circles", "roles" and "officialAccounts". */
final class AppScenes {
    private final Scenes s;
    private final Map<String, List<Long>> channelChoice = new HashMap<>();
    private final Map<Long, Set<Long>> collections = new HashMap<>();
    private final Map<Long, Set<String>> commentLikes = new HashMap<>(); // a user's liked news comments
    private final Map<Long, List<JsonObject>> momentComments = new HashMap<>();
    private final Map<Long, JsonObject> groups;
    private final Map<String, Integer> follows = new HashMap<>();
    private final Map<String, JsonObject> msgSettings = new HashMap<>();
    private final Map<Long, JsonObject> remarks = new HashMap<>();
    private final Map<Long, Set<Long>> shields = new HashMap<>();
    private final Map<Long, JsonArray> reports = new HashMap<>();
    private long nextId = 1;

    private AppScenes(Scenes s) {
        this.s = s;
        this.groups = s.groups;
        arr(s.data(), "infoComments").forEach(c -> s.infoComments.add(c.getAsJsonObject().deepCopy()));
        for (Map.Entry<String, JsonElement> game : obj(s.data(), "chatGroups").entrySet()) { // the data file's groups and their sub-groups
            for (JsonElement e : arr(game.getValue().getAsJsonObject(), "list")) {
                dataGroup(e.getAsJsonObject(), game.getKey());
                JsonObject subs = e.getAsJsonObject().getAsJsonObject("subs");
                for (JsonElement sub : subs == null ? new JsonArray() : arr(subs, "list")) {
                    dataGroup(sub.getAsJsonObject(), game.getKey());
                }
            }
        }
    }

    private void dataGroup(JsonObject e, String gameId) {
        JsonObject g = e.deepCopy();
        g.remove("subs");
        if (!g.has("gameId")) {
            g.addProperty("gameId", Integer.parseInt(gameId));
        }
        if (!g.has("owner")) {
            g.addProperty("owner", 0);
        }
        if (!g.has("memberRoleIds")) {
            g.add("memberRoleIds", new JsonArray());
        }
        groups.put(g.get("groupId").getAsLong(), g);
    }

    static void register(Scenes s) {
        AppScenes a = new AppScenes(s);
        a.news();
        a.community();
        a.messaging();
        a.roles();
    }

    private long id() {
        return nextId++;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private JsonObject news(Scenes.Req r) {
        return obj(obj(s.data(), "news"), r.s("gameId"));
    }

    private JsonArray channels(Scenes.Req r) {
        return arr(news(r), "channels");
    }

    private List<Long> chosen(Scenes.Req r) {
        List<Long> c = channelChoice.get(r.userId + "/" + r.s("gameId"));
        if (c != null) {
            return c;
        }
        List<Long> d = new ArrayList<>();
        arr(news(r), "defaultSelect").forEach(e -> d.add(e.getAsLong()));
        return d;
    }

    private static boolean fixed(JsonObject c) {
        return c.has("fixed") && c.get("fixed").getAsBoolean();
    }

    private static JsonObject entity(JsonObject c) {
        JsonObject e = with(new JsonObject(), "id", c.get("channelId"));
        e.add("name", c.get("channelName"));
        e.addProperty("cateId", c.has("cateId") ? c.get("cateId").getAsInt() : 0);
        return e;
    }

    private JsonObject info(long id) {
        for (JsonElement e : arr(obj(s.data(), "news"), "items")) {
            if (e.getAsJsonObject().get("iInfoId").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Scenes.Fail(-1, "no info " + id);
    }

    /** A news item or a book (story "books" carry the iInfoId of their comments). */
    private void commentable(long id) {
        for (JsonElement e : arr(obj(s.data(), "story"), "books")) {
            if (str(e.getAsJsonObject(), "iInfoId").equals(String.valueOf(id))) {
                return;
            }
        }
        info(id);
    }

    private JsonObject myComment(Scenes.Req r) {
        for (JsonObject c : s.infoComments) {
            if (str(c, "commentId").equals(r.s("commentId")) && c.get("iInfoId").getAsLong() == r.l("iInfoId")
                    && str(c, "userId").equals(String.valueOf(r.userId))) {
                return c;
            }
        }
        throw new Scenes.Fail(-1, "no comment " + r.s("commentId"));
    }

    private List<JsonObject> commentsOf(long infoId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.infoComments) {
            if (c.get("iInfoId").getAsLong() == infoId) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject infoOut(JsonObject item, long viewer) {
        JsonObject o = item.deepCopy();
        o.addProperty("comments", commentsOf(item.get("iInfoId").getAsLong()).size());
        o.addProperty("collection", set(collections, viewer).contains(item.get("iInfoId").getAsLong()) ? 1 : 0);
        return o;
    }

    /** Items page (1-based) of size n as {list, totalPages, currPage, hasMore}. */
    private static JsonObject page(List<JsonObject> all, int page, int n) {
        page = Math.max(page, 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * n; i < all.size() && i < page * n; i++) {
            list.add(all.get(i));
        }
        JsonObject d = with(new JsonObject(), "list", list);
        int total = (all.size() + n - 1) / n;
        d.addProperty("totalPages", total);
        d.addProperty("currPage", page);
        d.addProperty("hasMore", page < total);
        return d;
    }

    private void news() {
        s.on("/game/newsconfig", r -> {
            JsonArray out = new JsonArray();
            List<Long> mine = chosen(r);
            for (JsonElement e : channels(r)) {
                if (fixed(e.getAsJsonObject())) {
                    out.add(e);
                }
            }
            for (long id : mine) {
                for (JsonElement e : channels(r)) {
                    if (!fixed(e.getAsJsonObject()) && e.getAsJsonObject().get("channelId").getAsLong() == id) {
                        out.add(e);
                    }
                }
            }
            JsonObject d = with(new JsonObject(), "channels", out);
            d.addProperty("defaultChan", news(r).has("defaultChan") ? news(r).get("defaultChan").getAsLong() : 0);
            d.add("comment", with(obj(news(r), "comment").deepCopy(), "domain", s.baseUrl)); // the older articles' comment host: this one
            return d;
        });
        s.on("/game/getchannels", r -> {
            JsonArray disable = new JsonArray();
            JsonArray select = new JsonArray();
            JsonArray remain = new JsonArray();
            List<Long> mine = chosen(r);
            for (JsonElement e : channels(r)) {
                JsonObject c = e.getAsJsonObject();
                (fixed(c) ? disable : mine.contains(c.get("channelId").getAsLong()) ? select : remain).add(entity(c));
            }
            JsonObject d = with(new JsonObject(), "disable", disable);
            d.add("select", select);
            d.add("remain", remain);
            d.add("cate", arr(news(r), "cates"));
            d.addProperty("limit", news(r).has("limit") ? news(r).get("limit").getAsInt() : 4);
            return d;
        });
        s.on("/game/setchannels", r -> {
            List<Long> ids = new ArrayList<>();
            for (String id : r.s("channelIds").split(",")) {
                if (!id.isEmpty()) {
                    ids.add(parse(id));
                }
            }
            channelChoice.put(r.userId + "/" + r.s("gameId"), ids);
            return new JsonObject();
        });
        s.on("/game/listinfov2", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : arr(obj(s.data(), "news"), "items")) {
                if (str(e.getAsJsonObject(), "channelId").equals(r.s("type"))) {
                    all.add(infoOut(e.getAsJsonObject(), r.userId));
                }
            }
            JsonObject d = page(all, r.i("page"), 10);
            d.add("banners", new JsonArray());
            return d;
        });
        s.on("/game/detailinfov2", r -> infoOut(info(r.l("iInfoId")), r.userId));
        // a web page that asks for comments (_isComment=1): the news item that opens it (sRedirectAddress), with its comment
        // target, the comment host (source and domain of /game/newsconfig's "comment"), its likes and comments, and the user's like
        s.on("/game/geturlcommentinfo", r -> {
            for (JsonElement e : arr(obj(s.data(), "news"), "items")) {
                JsonObject item = e.getAsJsonObject();
                if (!r.s("url").isEmpty() && r.s("url").equals(str(item, "sRedirectAddress"))) {
                    long id = item.get("iInfoId").getAsLong();
                    JsonObject d = with(new JsonObject(), "iInfoId", id);
                    d.addProperty("iCmtAticleId", str(item, "iCmtAticleId"));
                    d.addProperty("commentSource", obj(news(r), "comment").has("source") ? obj(news(r), "comment").get("source").getAsInt() : 0);
                    d.addProperty("commentDomain", s.baseUrl);
                    d.addProperty("likes", item.get("likes").getAsInt());
                    d.addProperty("like", set(s.infoLikes, r.userId).contains(id) ? 1 : 0);
                    d.addProperty("comments", commentsOf(id).size());
                    return d;
                }
            }
            throw new Scenes.Fail(-1, "no comments for " + r.s("url"));
        });
        // the comments of a CF mobile weapon (type 1: data "cfmWiki"[id]) or badge series (type 2: the "cfmBadges" series of
        // the id): its news item (iInfoId) with its likes and comments, and whether the user liked it
        s.on("/game/getcfweaponseriseinfoid", r -> {
            JsonObject of = r.i("type") == 1 ? obj(obj(s.data(), "cfmWiki"), r.s("id")) : new JsonObject();
            for (Map.Entry<String, JsonElement> mine : obj(obj(s.data(), "cfmBadges"), "series").entrySet()) {
                for (JsonElement e : mine.getValue().getAsJsonArray()) {
                    if (r.i("type") == 2 && str(e.getAsJsonObject(), "id").equals(r.s("id"))) {
                        of = e.getAsJsonObject();
                    }
                }
            }
            JsonObject o = infoOut(info(parse(str(of, "iInfoId"))), r.userId);
            o.addProperty("like", set(s.infoLikes, r.userId).contains(o.get("iInfoId").getAsLong()) ? 1 : 0);
            return o;
        });
        s.on("/user/addcollection", r -> {
            link(collections, r.userId, info(r.l("iInfoId")).get("iInfoId").getAsLong());
            return new JsonObject();
        });
        s.on("/user/delcollection", r -> {
            set(collections, r.userId).remove(info(r.l("iInfoId")).get("iInfoId").getAsLong());
            return new JsonObject();
        });
        s.on("/game/infocomments", r -> {
            List<JsonObject> all = commentsOf(r.l("iInfoId"));
            JsonObject p = page(all, r.i("page"), 20);
            JsonObject d = with(new JsonObject(), "commentInfos", p.get("list"));
            d.add("hotCommentInfos", new JsonArray());
            d.add("hasMore", p.get("hasMore"));
            return d;
        });
        s.on("/game/infohotandmycomments", r -> { // the comment panel: the user's own (3), the most liked (3)
            commentable(r.l("iInfoId"));
            List<JsonObject> mine = new ArrayList<>();
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject c : commentsOf(r.l("iInfoId"))) {
                (str(c, "userId").equals(String.valueOf(r.userId)) ? mine : hot).add(c);
            }
            hot.removeIf(c -> c.get("likes").getAsInt() <= 0);
            hot.sort((a, b) -> b.get("likes").getAsInt() - a.get("likes").getAsInt());
            JsonArray my = new JsonArray();
            mine.stream().limit(3).forEach(my::add);
            JsonArray top = new JsonArray();
            hot.stream().limit(3).forEach(top::add);
            JsonObject d = with(new JsonObject(), "userCommentInfos", my);
            d.add("hotCommentInfos", top);
            d.addProperty("hasMore", mine.size() > 3);
            return d;
        });
        s.on("/game/postinfocomment", r -> {
            commentable(r.l("iInfoId"));
            if (r.s("message").trim().isEmpty()) {
                throw new Scenes.Fail(-1, "empty comment");
            }
            JsonObject u = s.user(r.userId);
            JsonObject c = with(new JsonObject(), "commentId", String.valueOf(id()));
            c.addProperty("iInfoId", r.l("iInfoId"));
            c.addProperty("message", r.s("message"));
            c.addProperty("time", System.currentTimeMillis()); // ms, as Comment.parseComment reads it
            c.addProperty("userId", String.valueOf(r.userId));
            c.addProperty("nickname", str(u, "nickname"));
            c.addProperty("avatar", str(u, "avatar"));
            c.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
            c.addProperty("roleId", r.l("roleId"));
            c.addProperty("likes", 0);
            c.addProperty("support", "");
            c.addProperty("supportColor", 0);
            c.addProperty("starNum", r.i("starNum"));
            c.addProperty("targetid", s.targetOfInfo(r.l("iInfoId"))); // the same list on the comment host
            s.infoComments.add(0, c);
            return c.deepCopy();
        });
        s.on("/game/updateinfocomment", r -> {
            JsonObject c = myComment(r);
            c.addProperty("message", r.s("message"));
            c.addProperty("starNum", r.i("starNum"));
            c.addProperty("time", System.currentTimeMillis()); // ms, as Comment.parseComment reads it
            return c.deepCopy();
        });
        s.on("/user/addcommentlike", r -> { // a comment row's like (1) or its taking back (0): data true
            JsonObject c = s.infoComment(r.s("commentId"));
            if (c == null) {
                throw new Scenes.Fail(-1, "no comment " + r.s("commentId"));
            }
            Set<String> mine = commentLikes.computeIfAbsent(r.userId, k -> new java.util.HashSet<>());
            if (r.i("like") == 1 ? mine.add(r.s("commentId")) : mine.remove(r.s("commentId"))) {
                c.addProperty("likes", c.get("likes").getAsInt() + (r.i("like") == 1 ? 1 : -1));
            }
            return new JsonPrimitive(true);
        });
        s.on("/user/delinfocomment", r -> {
            s.infoComments.remove(myComment(r));
            return new JsonObject();
        });
        s.on("/search/gettypes", r -> arr(s.data(), "searchTypes").deepCopy());
        s.on("/search/getresults", r -> {
            JsonArray out = new JsonArray();
            for (String type : new String[]{"news", "stranger"}) {
                JsonObject c = column(r, type, 1, SEARCH_SHOWN);
                if (c.getAsJsonArray("list").size() > 0) {
                    out.add(c);
                }
            }
            return out;
        });
        // the "more" of a result type: its results page by page (1-based, 10 a page)
        s.on("/search/getresultbytype", r -> column(r, r.s("type"), r.i("page"), 10));
    }

    /** How many results of a type the all-types search shows; "more" opens the rest. */
    private static final int SEARCH_SHOWN = 3;

    /** The matches of keyword of one result type (news: articles; stranger: other users). */
    private List<JsonObject> searchResults(Scenes.Req r, String type) {
        String k = r.s("keyword").toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        if (k.isEmpty()) {
            return out;
        }
        if (type.equals("news")) {
            for (JsonElement e : arr(obj(s.data(), "news"), "items")) {
                JsonObject i = e.getAsJsonObject();
                if (!str(i, "channelId").equals("0") && (str(i, "sTitle") + " " + str(i, "sSubContent")).toLowerCase().contains(k)) { // channel 0: a CF weapon's comments
                    out.add(with(new JsonObject(), "param", infoOut(i, r.userId).toString()));
                }
            }
        } else if (type.equals("stranger")) {
            for (long id : s.users.keySet()) {
                if (id != r.userId && str(s.users.get(id), "nickname").toLowerCase().contains(k)) {
                    out.add(with(with(s.contact(id, r.userId), "roleName", str(s.users.get(id), "nickname")), "roleIcon", str(s.users.get(id), "avatar"))); // a row shows the contact's role name and icon
                }
            }
        }
        return out;
    }

    /** A result column {layout, name, type, more, list} with page (1-based) of n results of type. */
    private JsonObject column(Scenes.Req r, String type, int page, int n) {
        String name = "";
        for (JsonElement e : arr(s.data(), "searchTypes")) {
            name = str(e.getAsJsonObject(), "type").equals(type) ? str(e.getAsJsonObject(), "name") : name;
        }
        List<JsonObject> all = searchResults(r, type);
        JsonObject p = page(all, page, n);
        JsonObject c = with(new JsonObject(), "layout", type);
        c.addProperty("name", name);
        c.addProperty("type", type);
        c.addProperty("more", all.size() > n ? "1" : "0");
        c.add("list", p.get("list"));
        return c;
    }

    private JsonObject moment(long id) {
        for (JsonObject m : s.moments) {
            if (m.get("momentId").getAsLong() == id) {
                return m;
            }
        }
        throw new Scenes.Fail(-31007, "moment deleted");
    }

    /** The data file's circle cleId; /circle/modify edits it in memory. */
    private JsonObject circle(Scenes.Req r) {
        for (JsonElement e : arr(s.data(), "circles")) {
            if (e.getAsJsonObject().get("circleId").getAsLong() == r.l("cleId")) {
                return e.getAsJsonObject();
            }
        }
        throw new Scenes.Fail(-1, "no circle " + r.s("cleId"));
    }

    /** A circle's members: its admins, then the users who joined it. */
    private Set<Long> members(JsonObject circle) {
        Set<Long> out = new java.util.LinkedHashSet<>();
        arr(circle, "admins").forEach(e -> out.add(e.getAsLong()));
        s.circles.forEach((u, ids) -> {
            if (ids.contains(circle.get("circleId").getAsLong())) {
                out.add(u);
            }
        });
        return out;
    }

    /** The header card (a square tag's "recommend") of the game whose id is recoId. */
    private JsonObject card(Scenes.Req r) {
        for (JsonElement e : arr(obj(obj(s.data(), "moment"), "squareTags"), r.s("gameId"))) {
            JsonElement card = e.getAsJsonObject().get("recommend");
            if (card != null && card.isJsonObject() && card.getAsJsonObject().get("id").getAsLong() == r.l("recoId")) {
                return card.getAsJsonObject();
            }
        }
        throw new Scenes.Fail(-1, "no card " + r.s("recoId"));
    }

    private JsonObject userInfo(long userId, long roleId) {
        JsonObject u = s.user(userId);
        JsonObject o = with(new JsonObject(), "userId", userId);
        o.addProperty("roleId", roleId);
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
        o.addProperty("desc", "");
        return o;
    }

    private void community() {
        s.on("/moment/menus", r -> obj(obj(s.data(), "moment"), "menus").has(r.s("gameId"))
                ? obj(obj(s.data(), "moment"), "menus").get(r.s("gameId")).deepCopy() : with(with(new JsonObject(), "list", new JsonArray()), "whiteList", new JsonArray()));
        s.on("/moment/squaretags", r -> {
            JsonElement t = path(s.data(), "moment", "squareTags", r.s("gameId"));
            return with(new JsonObject(), "list", t == null ? new JsonArray() : t.deepCopy());
        });
        s.on("/moment/squarerecomoments", r -> {
            JsonObject d = s.feed(r, m -> m.get("gameId").getAsInt() == r.i("gameId") && !"1".equals(str(m, "secret")));
            d.addProperty("page", r.i("page") + 1);
            d.addProperty("lastflag", "");
            return d;
        });
        s.on("/moment/squaretagmoments", r -> { // a square tag's moments of the game (a tag named after one of the game's labels: those labelled with it; another's: all), less those the app names in fromIds
            List<String> held = java.util.Arrays.asList(r.s("fromIds").split(","));
            JsonObject tag = new JsonObject();
            for (JsonElement e : arr(obj(obj(s.data(), "moment"), "squareTags"), r.s("gameId"))) {
                tag = str(e.getAsJsonObject(), "tagId").equals(r.s("tagId")) ? e.getAsJsonObject() : tag;
            }
            String name = str(tag, "tagName");
            List<String> labels = new ArrayList<>();
            for (JsonElement section : arr(obj(s.data(), "momentLabels"), r.s("gameId"))) {
                arr(section.getAsJsonObject(), "list").forEach(label -> labels.add(str(label.getAsJsonObject(), "name")));
            }
            boolean all = !labels.contains(name);
            return s.feed(r, m -> m.get("gameId").getAsInt() == r.i("gameId") && !"1".equals(str(m, "secret"))
                    && !held.contains(str(m, "momentId")) && (all || java.util.Arrays.asList(str(m, "labels").split(",")).contains(name)));
        });
        s.on("/moment/circlesbyrecoid", r -> { // the card recoId of the game's square tags: its title and words, and the game's circles the asker hasn't joined
            JsonObject card = card(r);
            JsonObject d = with(new JsonObject(), "title", str(card, "title"));
            d.addProperty("desc", str(card, "desc"));
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(s.data(), "circles")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("gameId").getAsInt() == r.i("gameId") && !set(s.circles, r.userId).contains(c.get("circleId").getAsLong())) {
                    JsonObject o = with(new JsonObject(), "cleId", c.get("circleId").getAsLong());
                    o.addProperty("name", str(c, "name"));
                    o.addProperty("icon", str(c, "icon"));
                    o.addProperty("desc", str(c, "desc"));
                    JsonArray avatars = new JsonArray(); // its members' avatars
                    members(c).forEach(id -> avatars.add(str(s.user(id), "avatar")));
                    o.add("avatars", avatars);
                    list.add(o);
                }
            }
            d.add("list", list);
            return d;
        });
        s.on("/moment/usersbyrecoid", r -> { // the card recoId's title and the players the asker doesn't follow, 3 a batch from lastIndex
            List<Long> ids = new ArrayList<>();
            for (long id : s.users.keySet()) {
                if (id != r.userId && !set(s.friends, r.userId).contains(id)) {
                    ids.add(id);
                }
            }
            int from = Math.min(Math.max(r.i("lastIndex"), 0), ids.size());
            JsonArray list = new JsonArray();
            for (long id : ids.subList(from, Math.min(from + 3, ids.size()))) {
                JsonObject u = s.user(id);
                JsonObject o = with(new JsonObject(), "userId", id);
                o.addProperty("nickname", str(u, "nickname"));
                o.addProperty("avatar", str(u, "avatar"));
                o.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
                o.addProperty("desc", str(u, "desc"));
                list.add(o);
            }
            JsonObject d = with(new JsonObject(), "title", str(card(r), "title"));
            d.add("list", list);
            d.addProperty("hasMore", from + list.size() < ids.size() ? 1 : 0);
            d.addProperty("lastIndex", from + list.size());
            return d;
        });
        s.on("/moment/syncusereventdata", r -> { // the behaviour reports, kept per user
            JsonArray events = JsonParser.parseString(r.s("events").isEmpty() ? "[]" : r.s("events")).getAsJsonArray();
            reports.computeIfAbsent(r.userId, k -> new JsonArray()).addAll(events);
            return with(new JsonObject(), "count", reports.get(r.userId).size());
        });
        s.on("/moment/topicmomentlist", r -> {
            JsonObject topic = null;
            for (JsonElement e : arr(s.data(), "topics")) {
                if (str(e.getAsJsonObject(), "topicId").equals(r.s("topicId"))) {
                    topic = e.getAsJsonObject();
                }
            }
            if (topic == null) {
                throw new Scenes.Fail(-1, "no topic " + r.s("topicId"));
            }
            JsonObject d = s.feed(r, m -> r.s("topicId").equals(str(m, "lotteryId")));
            d.add("tags", arr(topic, "tags").deepCopy());
            d.add("topicInfo", topic.deepCopy());
            return d;
        });
        s.on("/circle/detail", r -> { // each is a visit; active: its moments; rank: among the game's circles by members
            JsonObject c = with(circle(r), "visitNum", (circle(r).has("visitNum") ? circle(r).get("visitNum").getAsInt() : 0) + 1).deepCopy();
            c.addProperty("isIn", set(s.circles, r.userId).contains(r.l("cleId")) ? 1 : 0);
            c.addProperty("isAdmin", arr(c, "admins").contains(new JsonPrimitive(r.userId)) ? 1 : 0);
            c.addProperty("userNum", members(c).size());
            c.addProperty("activeNum", s.moments.stream().filter(m -> !str(m, "cleIds").isEmpty()
                    && JsonParser.parseString(str(m, "cleIds")).getAsJsonArray().contains(new JsonPrimitive(r.l("cleId")))).count());
            int rank = 1;
            for (JsonElement e : arr(s.data(), "circles")) {
                rank += e.getAsJsonObject().get("gameId").equals(c.get("gameId")) && members(e.getAsJsonObject()).size() > members(c).size() ? 1 : 0;
            }
            c.addProperty("rankNum", rank);
            return c;
        });
        s.on("/circle/users", r -> { // members page by page (20 a page) whose nickname has keyWord: memberType 2 the admins, 3 the others, else all
            JsonArray admins = arr(circle(r), "admins");
            List<JsonObject> all = new ArrayList<>();
            for (long id : members(circle(r))) {
                boolean admin = admins.contains(new JsonPrimitive(id));
                if ((r.i("memberType") != 2 || admin) && (r.i("memberType") != 3 || !admin)
                        && str(s.user(id), "nickname").toLowerCase().contains(r.s("keyWord").toLowerCase())) {
                    all.add(with(s.contact(id, r.userId), "isAdmin", admin ? 1 : 0));
                }
            }
            JsonObject d = page(all, r.i("page"), 20);
            return with(d, "hasMore", d.get("hasMore").getAsBoolean() ? 1 : 0);
        });
        s.on("/circle/setadmin", r -> { // an admin makes members admins (flag 1) or takes it back (flag 0)
            JsonArray admins = arr(circle(r), "admins");
            if (!admins.contains(new JsonPrimitive(r.userId))) {
                throw new Scenes.Fail(-1, "not a circle admin");
            }
            for (String id : r.s("friendUserIds").split(",")) {
                admins.remove(new JsonPrimitive(parse(id)));
                if (r.i("flag") == 1) {
                    admins.add(parse(id));
                }
            }
            return new JsonObject();
        });
        s.on("/circle/setting", r -> {
            JsonObject c = circle(r);
            JsonObject d = with(new JsonObject(), "cleInfo", c.deepCopy());
            JsonArray admins = new JsonArray();
            for (JsonElement e : arr(c, "admins")) {
                if (s.users.containsKey(e.getAsLong())) {
                    admins.add(s.contact(e.getAsLong(), r.userId));
                }
            }
            if (admins.size() > 0) {
                d.add("ownerInfo", admins.get(0));
            }
            d.add("adminInfos", admins);
            d.addProperty("isIn", set(s.circles, r.userId).contains(r.l("cleId")) ? 1 : 0);
            d.addProperty("shield", set(shields, r.userId).contains(r.l("cleId")) ? 1 : 0);
            d.addProperty("recoUrl", str(c, "recoUrl")); // its QR code and share link
            return d;
        });
        s.on("/circle/shieldmoment", r -> {
            long id = circle(r).get("circleId").getAsLong();
            if (r.i("shield") == 1) {
                link(shields, r.userId, id);
            } else {
                set(shields, r.userId).remove(id);
            }
            return new JsonObject();
        });
        s.on("/circle/modify", r -> {
            JsonObject c = circle(r);
            if (!arr(c, "admins").contains(new JsonPrimitive(r.userId))) {
                throw new Scenes.Fail(-1, "not a circle admin");
            }
            for (String k : new String[]{"name", "icon", "desc", "longitude", "latitude", "location", "verifyType"}) {
                if (r.p.containsKey(k)) {
                    c.addProperty(k, r.s(k));
                }
            }
            return new JsonObject();
        });
        s.on("/circle/momentlist", r -> {
            JsonObject d = s.feed(r, m -> !str(m, "cleIds").isEmpty()
                    && JsonParser.parseString(str(m, "cleIds")).getAsJsonArray().contains(new JsonPrimitive(r.l("cleId"))));
            d.addProperty("bottom", "");
            JsonObject button = with(new JsonObject(), "type", 10026); // the circle's page (CircleActivity), where "进入圈子" jumps
            button.addProperty("name", "进入圈子");
            button.addProperty("param", with(new JsonObject(), "cleId", r.l("cleId")).toString());
            d.add("buttonInfo", button);
            return d;
        });
        s.on("/moment/like", r -> {
            JsonObject m = moment(r.l("momentId"));
            JsonArray likes = JsonParser.parseString(str(m, "likeList")).getAsJsonArray();
            JsonArray kept = new JsonArray();
            for (JsonElement e : likes) {
                if (e.getAsJsonObject().get("userId").getAsLong() != r.userId) {
                    kept.add(e);
                }
            }
            if (r.i("type") == 1) {
                JsonObject l = with(new JsonObject(), "userId", r.userId);
                l.addProperty("roleId", r.l("roleId"));
                l.addProperty("name", str(s.user(r.userId), "nickname"));
                kept.add(l);
            }
            m.addProperty("likeList", kept.toString());
            m.addProperty("likeTotal", String.valueOf(kept.size()));
            return new JsonObject();
        });
        s.on("/moment/addcomment", r -> {
            JsonObject m = moment(r.l("momentId"));
            if (r.s("text").trim().isEmpty()) {
                throw new Scenes.Fail(-1, "empty comment");
            }
            List<JsonObject> cs = momentComments.computeIfAbsent(r.l("momentId"), k -> new ArrayList<>());
            JsonObject c = with(new JsonObject(), "commentId", id());
            c.addProperty("feedId", r.l("momentId"));
            c.addProperty("momentId", r.l("momentId"));
            c.addProperty("replyCommentId", r.l("replyCommentId"));
            c.addProperty("gameId", r.i("gameId"));
            c.addProperty("text", r.s("text"));
            c.addProperty("links", r.s("links"));
            c.addProperty("time", now());
            c.addProperty("timeDesc", "");
            c.add("userInfo", userInfo(r.userId, r.l("roleId")));
            c.addProperty("rootCommentId", 0L); // a reply is kept under the root of the comment it answers
            for (JsonObject o : cs) {
                if (o.get("commentId").getAsLong() == r.l("replyCommentId")) {
                    c.add("replyUserInfo", o.get("userInfo").deepCopy());
                    long root = o.get("rootCommentId").getAsLong();
                    c.addProperty("rootCommentId", root > 0 ? root : o.get("commentId").getAsLong());
                }
            }
            c.addProperty("isLike", 0);
            c.addProperty("likeTotal", "0");
            c.addProperty("subCommentTotal", "0");
            cs.add(c);
            JsonArray recent = new JsonArray();
            cs.subList(Math.max(0, cs.size() - 3), cs.size()).forEach(recent::add);
            m.addProperty("commentList", recent.toString());
            m.addProperty("commentTotal", String.valueOf(cs.size()));
            JsonObject d = with(new JsonObject(), "commentId", c.get("commentId").getAsLong());
            d.add("userInfo", c.get("userInfo").deepCopy());
            return d;
        });
        s.on("/moment/subcommentlist", r -> { // a root comment and its replies the app has not yet listed (fromIds)
            List<String> held = java.util.Arrays.asList(r.s("fromIds").split("\\|"));
            for (List<JsonObject> cs : momentComments.values()) {
                for (JsonObject c : cs) {
                    if (c.get("commentId").getAsLong() == r.l("commentId")) {
                        JsonArray list = new JsonArray();
                        for (JsonObject o : cs) {
                            if (o.get("rootCommentId").getAsLong() == r.l("commentId") && !held.contains(str(o, "commentId"))) {
                                list.add(o.deepCopy());
                            }
                        }
                        JsonObject d = with(new JsonObject(), "parentComment", c.deepCopy());
                        d.add("list", list);
                        d.addProperty("hasMore", 0);
                        return d;
                    }
                }
            }
            throw new Scenes.Fail(-1, "no comment " + r.s("commentId"));
        });
        s.on("/moment/commentlist", r -> {
            moment(r.l("momentId"));
            int num = r.i("num") > 0 ? r.i("num") : 20;
            JsonArray list = new JsonArray();
            boolean more = false;
            List<JsonObject> cs = momentComments.getOrDefault(r.l("momentId"), new ArrayList<>());
            for (JsonObject c : cs) {
                if (c.get("rootCommentId").getAsLong() == 0 && c.get("commentId").getAsLong() > r.l("fromId")) {
                    if (list.size() == num) {
                        more = true;
                        break;
                    }
                    JsonObject top = c.deepCopy(); // the root comment with its replies under it
                    JsonArray replies = new JsonArray();
                    for (JsonObject o : cs) {
                        if (o.get("rootCommentId").getAsLong() == c.get("commentId").getAsLong()) {
                            replies.add(o.deepCopy());
                        }
                    }
                    top.add("subCommentList", replies);
                    top.addProperty("subCommentTotal", String.valueOf(replies.size()));
                    list.add(top);
                }
            }
            return with(with(new JsonObject(), "list", list), "hasMore", more ? 1 : 0);
        });
    }

    /** A role of the data file as a chat contact; the asking user's own "*" roles carry their name. */
    private JsonObject roleContact(long roleId, long viewer) {
        for (JsonElement e : arr(s.data(), "roles")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("roleId").getAsLong() == roleId) {
                JsonObject c = o.deepCopy();
                long owner = "*".equals(str(o, "uin")) ? viewer : 0;
                for (JsonObject u : s.users.values()) {
                    if (Scenes.owns(u, str(o, "uin"))) {
                        owner = u.get("userId").getAsLong();
                    }
                }
                c.remove("uin");
                if (owner != 0) {
                    c.addProperty("userId", owner);
                    c.addProperty("nickname", str(s.user(owner), "nickname"));
                    c.addProperty("avatar", str(s.user(owner), "avatar"));
                    c.addProperty("online", s.online.contains(owner) ? 1 : 0);
                }
                return c;
            }
        }
        return null;
    }

    private JsonObject group(long groupId) {
        JsonObject g = groups.get(groupId);
        if (g == null) {
            throw new Scenes.Fail(-1, "no group " + groupId);
        }
        return g;
    }

    private JsonArray members(JsonObject g, long viewer) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(g, "memberRoleIds")) {
            JsonObject c = roleContact(e.getAsLong(), viewer);
            if (c != null) {
                boolean owner = selfMade(g) ? c.has("userId") && c.get("userId").getAsLong() == g.get("owner").getAsLong()
                        : e.getAsLong() == g.get("owner").getAsLong();
                c.addProperty("pos", owner ? "1" : "0");
                out.add(c);
            }
        }
        return out;
    }

    /** A self-made group (/game/buildselfgroup, groupType 8) has its maker's user id as owner; a data group a role id. */
    private static boolean selfMade(JsonObject g) {
        return "8".equals(str(g, "groupType"));
    }

    /** Whether the asking user (a self-made group) or his asking role (a data group) owns the group. */
    private static boolean ownedBy(JsonObject g, Scenes.Req r) {
        return g.get("owner").getAsLong() == (selfMade(g) ? r.userId : r.l("roleId"));
    }

    private void messaging() {
        s.on("/game/buildselfgroup", r -> {
            JsonObject g = r.l("groupId") > 0 && groups.containsKey(r.l("groupId")) ? groups.get(r.l("groupId")) : null;
            if (g == null) {
                long id = 900000 + id();
                g = with(new JsonObject(), "groupId", id);
                g.addProperty("roleId", id);
                g.addProperty("gameId", r.i("gameId"));
                g.addProperty("groupType", 8); // a self-made group not saved yet (7 once saved), as the app keeps it
                g.addProperty("owner", r.userId); // the maker's user id, as the settings screen reads it
                g.addProperty("groupName", str(s.user(r.userId), "nickname") + "'s group");
                g.add("memberRoleIds", new JsonArray());
                arr(g, "memberRoleIds").add(r.l("roleId"));
                groups.put(id, g);
            }
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.s("roleIds")).getAsJsonObject().entrySet()) {
                for (JsonElement id : e.getValue().getAsJsonArray()) {
                    if (!arr(g, "memberRoleIds").contains(id)) {
                        arr(g, "memberRoleIds").add(id.getAsLong());
                    }
                }
            }
            return groupInfo(g, r.userId);
        });
        s.on("/game/delselfgroup", r -> { // the settings screen's Dissolve (its owner) or Quit (a member) of a self-made group
            JsonObject g = group(r.l("groupId"));
            if (ownedBy(g, r)) {
                groups.remove(r.l("groupId"));
            } else {
                arr(g, "memberRoleIds").remove(new JsonPrimitive(r.l("roleId")));
                arr(g, "savedRoleIds").remove(new JsonPrimitive(r.l("roleId")));
            }
            return new JsonObject();
        });
        s.on("/game/updateselfgroup", r -> { // the rename of the group's setting screen
            group(r.l("groupId")).addProperty("groupName", r.s("groupName"));
            return new JsonObject();
        });
        s.on("/game/saveselfgroup", r -> { // the setting screen's save box: the roles that keep the self-made group
            JsonObject g = group(r.l("groupId"));
            JsonArray saved = arr(g, "savedRoleIds");
            saved.remove(new JsonPrimitive(r.l("roleId")));
            if (r.i("save") == 1) {
                saved.add(r.l("roleId"));
            }
            g.add("savedRoleIds", saved);
            return new JsonObject();
        });
        s.on("/game/groupinfo", r -> { // a live group of the data file's "liveGroups" too
            return groupInfo(s.groupOrLive(r.l("groupId")), r.userId);
        });
        s.on("/game/getpushmessage", r -> { // the server's message a sysNotification push names by id
            JsonElement m = path(s.data(), "pushMessages", r.s("messageId"));
            if (m == null) {
                throw new Scenes.Fail(-1, "no push message " + r.s("messageId"));
            }
            return m.deepCopy();
        });
        s.on("/game/grouponlines", r -> { // one page holds every member, the next is empty
            JsonArray list = r.i("page") > 1 ? new JsonArray() : members(group(r.l("groupId")), r.userId);
            int online = 0;
            for (JsonElement m : list) {
                online += m.getAsJsonObject().has("userId") && s.online.contains(m.getAsJsonObject().get("userId").getAsLong()) ? 1 : 0;
            }
            JsonObject d = with(new JsonObject(), "list", list);
            d.addProperty("onlineNum", online);
            d.addProperty("adminUins", "");
            return d;
        });
        s.on("/game/getgroupnotice", r -> { // a live group of the data file's "liveGroups" too: no notice, no owner
            JsonObject g = s.groupOrLive(r.l("groupId"));
            JsonObject d = with(new JsonObject(), "notice", str(g, "notice"));
            d.addProperty("noticeTime", g.has("noticeTime") ? g.get("noticeTime").getAsLong() : 0);
            d.addProperty("isManager", g.has("owner") && ownedBy(g, r));
            return d;
        });
        s.on("/game/setgroupnotice", r -> {
            JsonObject g = group(r.l("groupId"));
            if (!ownedBy(g, r)) {
                throw new Scenes.Fail(-1, "only the group's owner sets its notice");
            }
            g.addProperty("notice", r.s("notice"));
            g.addProperty("noticeTime", now());
            return new JsonObject();
        });
        s.on("/game/messagesetting", r -> msgSettings.getOrDefault(r.userId + "/" + r.s("type") + "/" + r.s("group".equals(r.s("type")) ? "groupId" : "friendRoleId"),
                with(with(with(new JsonObject(), "shield", 0), "notify", 0), "mute", 0)).deepCopy());
        s.on("/game/groupmembers", r -> members(group(r.l("groupId")), r.userId));
        s.on("/user/offaccs", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(s.data(), "officialAccounts")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                if (str(a, "gameId").equals(r.s("gameId"))) {
                    Integer f = follows.get(r.userId + "/" + str(a, "accountId"));
                    if (f != null) {
                        a.addProperty("follow", f);
                    }
                    out.add(a);
                }
            }
            return out;
        });
        s.on("/user/setoffaccfollow", r -> {
            follows.put(r.userId + "/" + r.s("accountId"), r.i("follow"));
            return new com.google.gson.JsonPrimitive(true); // the settings screen reads data as a boolean
        });
        s.on("/user/sendoffmessage", r -> {
            JsonObject m = s.message(r.s("message"), r.s("links"));
            m.addProperty("fUserId", r.userId);
            m.addProperty("toUserId", 0);
            m.addProperty("accountId", r.l("accountId"));
            return m.deepCopy();
        });
        s.on("/game/receivedmessage", r -> {
            for (String id : r.s("messageIds").split("[,|]")) {
                for (JsonObject m : s.messages) {
                    if (m.get("messageId").getAsLong() == parse(id) && m.get("toUserId").getAsLong() == r.userId) {
                        m.addProperty("delivered", true);
                    }
                }
            }
            return new JsonObject();
        });
        s.on("/game/setmessage", r -> {
            JsonObject m = msgSettings.computeIfAbsent(r.userId + "/" + r.s("type") + "/" + r.s("group".equals(r.s("type")) ? "groupId" : "friendRoleId"),
                    k -> with(with(with(new JsonObject(), "shield", 0), "notify", 0), "mute", 0));
            for (String k : new String[]{"shield", "notify", "mute"}) {
                if (!r.s(k).isEmpty()) {
                    m.addProperty(k, r.i(k));
                }
            }
            return new JsonObject();
        });
        s.on("/user/friendsetting", r -> msgSettings.getOrDefault(r.userId + "/friend/" + r.s("friendUserId"), with(new JsonObject(), "shield", 0)).deepCopy());
        s.on("/user/addremarks", r -> {
            JsonObject rem = remarks.computeIfAbsent(r.userId, k -> with(with(new JsonObject(), "userRemarks", new JsonObject()), "roleRemarks", new JsonObject()));
            JsonObject m = rem.getAsJsonObject(r.l("friendUserId") > 0 ? "userRemarks" : "roleRemarks");
            String k = r.s(r.l("friendUserId") > 0 ? "friendUserId" : "friendRoleId");
            if (r.s("remark").isEmpty()) {
                m.remove(k);
            } else {
                m.addProperty(k, r.s("remark"));
            }
            return with(new JsonObject(), "lastGetRemarkTime", now());
        });
        s.on("/user/getbevisits", r -> {
            long who = r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId;
            JsonArray list = new JsonArray();
            s.visits.getOrDefault(who, new HashMap<>()).forEach((u, t) -> list.add(with(s.contact(u, r.userId), "time", t)));
            return with(with(new JsonObject(), "list", list), "lastIndex", list.size());
        });
        s.on("/user/getremarks", r -> remarks.containsKey(r.userId) ? remarks.get(r.userId).deepCopy() : new JsonObject());
    }

    private JsonObject groupInfo(JsonObject g, long viewer) {
        JsonObject info = g.deepCopy();
        info.remove("memberRoleIds");
        info.remove("savedRoleIds");
        info.addProperty("memberNum", arr(g, "memberRoleIds").size());
        JsonObject d = with(new JsonObject(), "groupId", g.get("groupId").getAsLong());
        d.add("info", info);
        d.add("members", members(g, viewer));
        return d;
    }

    private void roles() {
        s.on("/game/server", r -> {
            JsonElement e = path(s.data(), "servers", r.s("gameId"));
            return e == null ? new JsonArray() : e.deepCopy();
        });
        s.on("/game/setmainrole", r -> {
            boolean found = false;
            for (JsonElement e : s.roles(r.userId, r.s("gameId"), null, 0, 0)) {
                found |= e.getAsJsonObject().get("roleId").getAsLong() == r.l("roleId");
            }
            if (!found) {
                throw new Scenes.Fail(-1, "not your role " + r.s("roleId"));
            }
            s.mainRoles.put(r.userId + "/" + r.s("gameId"), r.l("roleId"));
            return new JsonObject();
        });
        s.on("/game/allrolelist", r -> {
            long who = r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId;
            JsonObject d = new JsonObject();
            for (int g : s.games(who)) {
                JsonArray ids = new JsonArray();
                for (JsonElement e : s.roles(who, String.valueOf(g), null, 0, 0)) {
                    ids.add(e.getAsJsonObject().get("roleId").getAsString());
                }
                if (ids.size() > 0) {
                    d.add(String.valueOf(g), ids);
                }
            }
            return d;
        });
        s.on("/game/rolecard", r -> {
            long roleId = r.l("roleId") > 0 ? r.l("roleId") : r.l("myRoleId");
            JsonObject c = roleContact(roleId, r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId);
            if (c == null) {
                throw new Scenes.Fail(-1, "no role " + roleId);
            }
            JsonElement extra = path(s.data(), "roleCards", String.valueOf(roleId));
            if (extra != null) {
                extra.getAsJsonObject().entrySet().forEach(e -> c.add(e.getKey(), e.getValue().deepCopy()));
            }
            return c;
        });
        s.on("/game/roleinfo", r -> {
            JsonObject c = roleContact(r.l("roleId"), r.userId);
            if (c == null) {
                throw new Scenes.Fail(-1, "no role " + r.s("roleId"));
            }
            return c;
        });
        s.on("/user/getuserinfo", r -> {
            long who = r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId;
            if (!s.users.containsKey(who)) {
                throw new Scenes.Fail(-35015, "no user " + who); // the code SearchFriendActivity reads as not found
            }
            s.visit(who, r.userId);
            JsonObject c = s.contact(who, r.userId);
            c.addProperty("userId", String.valueOf(who));
            long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
            Map<Long, Long> visitors = s.visits.getOrDefault(who, new HashMap<>());
            c.addProperty("todayNum", visitors.values().stream().filter(t -> t >= today).count()); // the drawer's visitors today, in all, and fans
            c.addProperty("totalNum", visitors.size());
            c.addProperty("followed", s.friends.values().stream().filter(f -> f.contains(who)).count());
            if (!c.has("sexTimes")) { // the sex changes left: the data file's "sexTimes" until /user/updateuserinfo uses one
                c.add("sexTimes", s.data().get("sexTimes"));
            }
            c.addProperty("isGuide", 0);
            String game = r.s("gameId").isEmpty() ? r.s("cCurrentGameId") : r.s("gameId"); // without gameId, the app's current game
            JsonElement tabs = path(s.data(), "userTags", game); // the homepage's tabs in a game
            if (tabs != null) {
                c.add("userTag", tabs.deepCopy());
            }
            if (r.l("roleId") > 0) {
                JsonObject role = roleContact(r.l("roleId"), who);
                if (role != null) {
                    for (String k : new String[]{"roleId", "roleName", "areaName", "serverName", "roleJob", "roleDesc"}) {
                        c.add(k, role.get(k));
                    }
                }
            }
            return c;
        });
    }
}
