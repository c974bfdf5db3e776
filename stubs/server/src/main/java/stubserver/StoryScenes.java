package stubserver;

import static stubserver.Scenes.arr;
import static stubserver.Scenes.obj;
import static stubserver.Scenes.parse;
import static stubserver.Scenes.set;
import static stubserver.Scenes.str;
import static stubserver.Scenes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The story scenes (/book/*, /mail/*, story /user/*) over the data file's "story" object. The wallet
 * only grows by check-in rewards: recharge goes through the pay SDK, which this server never
 * answers as paid.
 */
final class StoryScenes {
    private static final int PAGE = 10;
    private final Scenes s;
    private final Map<Long, Set<Long>> favors = new HashMap<>();
    private final Map<Long, Map<Long, JsonObject>> reads = new HashMap<>();
    private final Map<Long, JsonObject> wallets = new HashMap<>();
    private final Map<Long, Set<Long>> deletedMails = new HashMap<>();
    private final Map<Long, Set<String>> bought = new HashMap<>();
    private final Map<Long, int[]> checkins = new HashMap<>();
    private final Map<Long, Set<Long>> reserves = new HashMap<>();
    private final Map<String, JsonObject> votes = new HashMap<>();
    /** "userId/bookId" -> slotId -> saved game {slotId, title, content, saveTime}; the last saved is last. */
    private final Map<String, LinkedHashMap<Integer, JsonObject>> histories = new HashMap<>();
    /** userId -> saleId -> goods owned and not yet used up. */
    private final Map<Long, Map<String, Integer>> values = new HashMap<>();

    private StoryScenes(Scenes s) {
        this.s = s;
    }

    static void register(Scenes s) {
        StoryScenes t = new StoryScenes(s);
        t.books();
        t.platform();
    }

    private JsonObject story() {
        return obj(s.data(), "story");
    }

    private JsonObject book(long id) {
        for (JsonElement e : arr(story(), "books")) {
            if (e.getAsJsonObject().get("bookId").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Scenes.Fail(-1, "no book " + id);
    }

    private JsonObject wallet(long userId) {
        return wallets.computeIfAbsent(userId, k -> obj(story(), "wallet").deepCopy());
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    /** Offset carried in "context": a plain number or {"offset": n}. */
    private static int offset(Scenes.Req r) {
        String c = r.s("context").trim();
        return c.startsWith("{") ? num(JsonParser.parseString(c).getAsJsonObject(), "offset") : (int) parse(c);
    }

    private static JsonObject slice(List<JsonObject> all, int from, boolean objectContext) {
        JsonArray list = new JsonArray();
        for (int i = from; i < all.size() && i < from + PAGE; i++) {
            list.add(all.get(i));
        }
        int next = from + list.size();
        JsonObject d = with(new JsonObject(), "list", list);
        d.add("context", objectContext ? with(new JsonObject(), "offset", next) : new JsonPrimitive(String.valueOf(next)));
        d.addProperty("hasMore", next < all.size() ? 1 : 0);
        return d;
    }

    private JsonObject rackItem(long bookId, long userId) {
        JsonObject b = book(bookId);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"bookId", "bookName", "coverPic", "desc", "contentShowType", "type"}) {
            if (b.has(k)) {
                o.add(k, b.get(k).deepCopy());
            }
        }
        o.addProperty("isReserve", set(reserves, userId).contains(bookId) ? 1 : 0);
        JsonObject read = reads.getOrDefault(userId, new HashMap<>()).get(bookId);
        if (read != null) {
            o.add("readDate", read.get("readDate"));
            o.add("readTime", read.get("readTime"));
        }
        return o;
    }

    private JsonObject goods(String saleId) {
        for (JsonElement e : arr(story(), "goods")) {
            if (str(e.getAsJsonObject(), "saleId").equals(saleId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Scenes.Fail(-1, "no goods " + saleId);
    }

    private JsonObject pay(Scenes.Req r, String asset, String priceKey) {
        JsonObject g = goods(r.s("saleId"));
        JsonObject w = wallet(r.userId);
        int price = num(g, priceKey) * Math.max(1, r.i("num"));
        if (num(w, asset) < price) {
            throw new Scenes.Fail(-200, "balance insufficient");
        }
        w.addProperty(asset, num(w, asset) - price);
        set2(bought, r.userId).add(r.s("saleId"));
        values.computeIfAbsent(r.userId, k -> new HashMap<>()).merge(r.s("saleId"), Math.max(1, r.i("num")), Integer::sum);
        JsonObject d = with(new JsonObject(), "saleId", r.s("saleId"));
        d.addProperty("balance", num(w, asset));
        return d;
    }

    private static <T> Set<T> set2(Map<Long, Set<T>> m, long k) {
        return m.computeIfAbsent(k, x -> new LinkedHashSet<>());
    }

    private void books() {
        s.on("/book/getGuideTagList", r -> with(new JsonObject(), "list",
                obj(story(), "guideTags").has(r.s("sex")) ? obj(story(), "guideTags").get(r.s("sex")).deepCopy() : new JsonArray()));
        s.on("/book/getHomeInfo", r -> {
            JsonObject d = obj(story(), "home").deepCopy();
            String md5 = Integer.toHexString(d.toString().hashCode());
            if (md5.equals(r.s("md5"))) {
                return with(with(new JsonObject(), "isModify", 0), "md5", md5);
            }
            d.addProperty("md5", md5);
            d.addProperty("isModify", 1);
            return d;
        });
        s.on("/book/getBookDetail", r -> {
            JsonObject b = book(r.l("bookId")).deepCopy();
            b.addProperty("favorStatus", set(favors, r.userId).contains(r.l("bookId")) ? 1 : 2);
            if (b.has("saleInfo")) {
                b.getAsJsonObject("saleInfo").addProperty("isBought",
                        set2(bought, r.userId).contains(str(b.getAsJsonObject("saleInfo"), "saleId")) ? 1 : 0);
            }
            return with(new JsonObject(), "bookInfo", b);
        });
        s.on("/book/addFavor", r -> {
            set(favors, r.userId).add(book(r.l("bookId")).get("bookId").getAsLong());
            return new JsonObject();
        });
        s.on("/book/delFavor", r -> {
            set(favors, r.userId).remove(r.l("bookId"));
            return new JsonObject();
        });
        s.on("/book/getFavorBookList", r -> {
            List<JsonObject> all = new ArrayList<>();
            set(favors, r.userId).forEach(id -> all.add(0, rackItem(id, r.userId)));
            return slice(all, offset(r), false);
        });
        s.on("/book/addReadInfo", r -> {
            JsonObject o = reads.computeIfAbsent(r.userId, k -> new LinkedHashMap<>())
                    .computeIfAbsent(book(r.l("bookId")).get("bookId").getAsLong(), k -> with(new JsonObject(), "readTime", 0));
            o.addProperty("readTime", num(o, "readTime") + r.i("readTime"));
            o.addProperty("readDate", LocalDate.now().toString());
            return new JsonObject();
        });
        s.on("/book/getReadBookList", r -> {
            List<JsonObject> all = new ArrayList<>();
            reads.getOrDefault(r.userId, new HashMap<>()).keySet().forEach(id -> all.add(0, rackItem(id, r.userId)));
            return slice(all, offset(r), false);
        });
        s.on("/book/getMyWalletInfo", r -> {
            JsonObject w = wallet(r.userId);
            JsonArray assets = new JsonArray();
            for (JsonElement e : arr(story(), "walletAssets")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("num", num(w, str(a, "asset")));
                assets.add(a);
            }
            JsonObject d = with(new JsonObject(), "assets", assets);
            d.add("promotes", new JsonArray());
            return d;
        });
        s.on("/book/getRechargeInfo", r -> {
            JsonObject d = obj(story(), "recharge").deepCopy();
            JsonObject di = obj(d, "diamondInfo");
            di.addProperty("num", num(wallet(r.userId), "diamond"));
            d.add("diamondInfo", di);
            return d;
        });
        s.on("/book/checkIsCanBuyV3", r -> {
            JsonObject g = goods(r.s("saleId"));
            JsonObject w = wallet(r.userId);
            int n = Math.max(1, r.i("num"));
            JsonObject d = with(new JsonObject(), "title", str(g, "title"));
            d.addProperty("descRichText", str(g, "desc"));
            JsonObject dia = with(new JsonObject(), "balance", num(w, "diamond"));
            dia.addProperty("currPrice", num(g, "currPrice") * n);
            d.add("diamond", dia);
            JsonObject cp = with(new JsonObject(), "ownedCouponNum", num(w, "coupon"));
            cp.addProperty("neededCouponNum", num(g, "couponNum") * n);
            cp.addProperty("isCanBuy", g.has("couponNum") && num(w, "coupon") >= num(g, "couponNum") * n ? 1 : 0);
            d.add("coupon", cp);
            return d;
        });
        s.on("/book/buyGoods", r -> pay(r, "diamond", "currPrice"));
        s.on("/book/exchangeGoods", r -> pay(r, "coupon", "couponNum"));
        s.on("/mail/getmaillist", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : arr(story(), "mails")) {
                if (!set(deletedMails, r.userId).contains(e.getAsJsonObject().get("mailId").getAsLong())) {
                    all.add(e.getAsJsonObject().deepCopy());
                }
            }
            return slice(all, offset(r), true);
        });
        s.on("/mail/delmail", r -> {
            for (String id : r.s("mailIds").split("\\|")) {
                if (!id.isEmpty()) {
                    set(deletedMails, r.userId).add(parse(id));
                }
            }
            return new JsonObject();
        });
        s.on("/user/getcheckindata", r -> {
            JsonObject d = obj(story(), "checkin").deepCopy();
            d.remove("rewards");
            int[] c = checkins.getOrDefault(r.userId, new int[]{0, 0});
            JsonObject u = with(new JsonObject(), "count", c[0]);
            u.addProperty("isCheckIn", c[1] == LocalDate.now().toEpochDay() ? 1 : 0);
            d.add("userData", u);
            return d;
        });
        s.on("/user/checkin", r -> {
            int[] c = checkins.computeIfAbsent(r.userId, k -> new int[]{0, 0});
            if (c[1] == LocalDate.now().toEpochDay()) {
                throw new Scenes.Fail(-1, "already checked in today");
            }
            c[0]++;
            c[1] = (int) LocalDate.now().toEpochDay();
            JsonArray days = arr(obj(story(), "checkin"), "rewards");
            JsonArray out = new JsonArray();
            if (days.size() > 0) {
                for (JsonElement e : days.get((c[0] - 1) % days.size()).getAsJsonArray()) {
                    JsonObject rw = e.getAsJsonObject();
                    JsonObject w = wallet(r.userId);
                    w.addProperty(str(rw, "asset"), num(w, str(rw, "asset")) + num(rw, "num"));
                    out.add(rw.deepCopy());
                }
            }
            return out;
        });
        s.on("/user/bookmainpage", r -> {
            long who = r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId;
            JsonObject u = s.user(who);
            s.visit(who, r.userId);
            JsonObject d = with(new JsonObject(), "userId", who);
            d.addProperty("nickname", str(u, "nickname"));
            d.addProperty("avatar", str(u, "avatar"));
            d.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
            d.addProperty("signature", str(u, "signature"));
            boolean friend = set(s.friends, r.userId).contains(who);
            d.addProperty("canChat", friend);
            d.addProperty("canAdd", !friend && who != r.userId);
            int fans = 0;
            for (Set<Long> f : s.friends.values()) {
                fans += f.contains(who) ? 1 : 0;
            }
            JsonObject pd = with(new JsonObject(), "read", reads.getOrDefault(who, new HashMap<>()).size());
            pd.addProperty("attention", set(s.friends, who).size());
            pd.addProperty("fans", fans);
            pd.addProperty("visit", s.visits.getOrDefault(who, new HashMap<>()).size());
            d.add("personData", pd);
            d.add("tags", arr(story(), "personTabs").deepCopy());
            return d;
        });
        s.on("/book/addReserve", r -> {
            set(reserves, r.userId).add(book(r.l("bookId")).get("bookId").getAsLong());
            return new JsonObject();
        });
        s.on("/book/delReserve", r -> {
            set(reserves, r.userId).remove(r.l("bookId"));
            return new JsonObject();
        });
        s.on("/book/getBookDownInfo", r -> obj(book(r.l("bookId")), "downInfo").deepCopy());
        s.on("/book/getDownloadBookList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : arr(story(), "books")) {
                if (obj(e.getAsJsonObject(), "downInfo").size() > 0) {
                    all.add(rackItem(e.getAsJsonObject().get("bookId").getAsLong(), r.userId));
                }
            }
            return slice(all, offset(r), false);
        });
        s.on("/book/getCompanyBookList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(story(), "books")) {
                if (str(e.getAsJsonObject(), "companyId").equals(r.s("companyId"))) {
                    list.add(e.deepCopy());
                }
            }
            return with(new JsonObject(), "list", list);
        });
        // the library by tag: "context" is the offset of the next page; orderType 1 puts the most read first
        s.on("/book/getBookListByTagV2", r -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonElement e : arr(story(), "books")) {
                JsonObject b = e.getAsJsonObject();
                if (r.s("tag").isEmpty() || arr(b, "tags").contains(new JsonPrimitive(r.s("tag")))) {
                    books.add(b);
                }
            }
            if (r.i("orderType") == 1) {
                books.sort((a, b) -> Long.compare(b.get("readNum").getAsLong(), a.get("readNum").getAsLong()));
            }
            int from = (int) r.l("context");
            JsonArray list = new JsonArray();
            for (int i = from; i < books.size() && list.size() < 10; i++) {
                JsonObject b = books.get(i);
                JsonObject o = new JsonObject();
                o.add("bookId", b.get("bookId"));
                o.addProperty("bookName", str(b, "bookName"));
                o.addProperty("coverPic", str(b, "coverPic"));
                o.add("status", b.get("status"));
                o.addProperty("authorTxt", str(b, "authorName"));
                List<String> tags = new ArrayList<>();
                arr(b, "tags").forEach(t -> tags.add(t.getAsString()));
                o.addProperty("tags", String.join(" ", tags));
                o.addProperty("readNumTxt", String.valueOf(b.get("readNum").getAsLong()));
                list.add(o);
            }
            JsonObject d = with(new JsonObject(), "bookInfoList", list);
            d.addProperty("context", String.valueOf(from + list.size()));
            d.addProperty("hasMore", from + list.size() < books.size() ? 1 : 0);
            return d;
        });
        s.on("/book/getBookFilterMenu", r -> obj(story(), "filterMenu").deepCopy());
        s.on("/book/getPromoteList", r -> {
            JsonArray all = arr(story(), "promotes");
            JsonArray list = new JsonArray();
            int n = r.i("num") > 0 ? r.i("num") : 100;
            for (int i = r.i("start"); i < all.size() && list.size() < n; i++) {
                list.add(all.get(i).deepCopy());
            }
            return with(new JsonObject(), "InfoList", list);
        });
        s.on("/book/submitSurvey", r -> {
            if (JsonParser.parseString(r.s("answer")).getAsJsonArray().size() == 0) {
                throw new Scenes.Fail(-1, "no answers");
            }
            return new JsonObject();
        });
        s.on("/book/getHitList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : arr(obj(story(), "hitCandidates"), r.s("bookId"))) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                JsonObject v = votes.getOrDefault(r.s("bookId") + "/" + str(c, "candId"), with(new JsonObject(), "votes", 0));
                c.addProperty("voteText", String.valueOf(num(v, "votes")));
                c.add("supporters", arr(v, "supporters").deepCopy());
                all.add(c);
            }
            all.sort((a, b) -> parse(str(b, "voteText")) > parse(str(a, "voteText")) ? 1 : parse(str(b, "voteText")) < parse(str(a, "voteText")) ? -1 : 0);
            for (int i = 0; i < all.size(); i++) {
                all.get(i).addProperty("rank", i + 1);
            }
            JsonObject d = with(new JsonObject(), "list", new JsonArray());
            all.forEach(d.getAsJsonArray("list")::add);
            return d;
        });
        s.on("/book/getHitTabList", r -> with(new JsonObject(), "list",
                obj(story(), "hitTabs").has(r.s("bookId")) ? obj(story(), "hitTabs").get(r.s("bookId")).deepCopy() : new JsonArray()));
        s.on("/book/hitListByDia", r -> hit(r, "diamond"));
        s.on("/book/hitListByHeart", r -> hit(r, "heart"));
        s.on("/user/getbefriends", r -> {
            long who = r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId;
            JsonArray list = new JsonArray();
            s.friends.forEach((u, f) -> {
                if (f.contains(who) && s.users.containsKey(u)) {
                    list.add(s.contact(u, r.userId));
                }
            });
            return with(with(new JsonObject(), "list", list), "lastIndex", list.size());
        });
        s.on("/user/getallachievement", r -> obj(story(), "achievements").deepCopy());
        s.on("/user/allownachi", r -> { // the medals the data marks as owned; none is shown on the profile yet
            JsonArray have = new JsonArray();
            for (JsonElement group : arr(obj(story(), "achievements"), "items")) {
                for (JsonElement m : arr(group.getAsJsonObject(), "items")) {
                    if (m.getAsJsonObject().get("isHave").getAsBoolean()) {
                        have.add(m.deepCopy());
                    }
                }
            }
            JsonObject d = with(new JsonObject(), "have", have);
            d.addProperty("xzUrl", str(obj(story(), "achievements"), "xzUrl"));
            d.add("select", new JsonArray());
            return d;
        });
    }

    private LinkedHashMap<Integer, JsonObject> slots(Scenes.Req r) {
        return histories.computeIfAbsent(r.userId + "/" + book(r.l("bookId")).get("bookId"), k -> new LinkedHashMap<>());
    }

    private JsonObject value(Scenes.Req r) {
        JsonObject d = with(new JsonObject(), "saleId", r.s("saleId"));
        d.addProperty("value", values.getOrDefault(r.userId, new HashMap<>()).getOrDefault(r.s("saleId"), 0));
        return d;
    }

    /** The reader page's saved games and owned goods (the JS platform API). */
    private void platform() {
        s.on("/book/saveBookHistory", r -> {
            JsonObject h = with(new JsonObject(), "slotId", r.i("slotId"));
            h.addProperty("title", r.s("title"));
            h.addProperty("content", r.s("content"));
            h.addProperty("saveTime", System.currentTimeMillis() / 1000);
            slots(r).remove(r.i("slotId"));
            slots(r).put(r.i("slotId"), h);
            return with(new JsonObject(), "slotId", r.i("slotId"));
        });
        s.on("/book/getBookHistoryList", r -> {
            JsonArray list = new JsonArray();
            slots(r).values().forEach(h -> {
                JsonObject c = h.deepCopy();
                c.remove("content");
                list.add(c);
            });
            return with(new JsonObject(), "list", list);
        });
        s.on("/book/getBookHistory", r -> {
            JsonObject h = slots(r).get(r.i("slotId"));
            if (h == null) {
                throw new Scenes.Fail(-1, "no saved game in slot " + r.i("slotId"));
            }
            return h.deepCopy();
        });
        s.on("/book/getBookLastHistory", r -> {
            JsonObject last = null;
            for (JsonObject h : slots(r).values()) {
                last = h;
            }
            return last == null ? new JsonObject() : last.deepCopy();
        });
        s.on("/book/deleteBookHistory", r -> {
            slots(r).remove(r.i("slotId"));
            return new JsonObject();
        });
        s.on("/book/getBookValue", this::value);
        s.on("/book/takeOffBookValue", r -> {
            Map<String, Integer> v = values.computeIfAbsent(r.userId, k -> new HashMap<>());
            if (r.i("num") <= 0 || v.getOrDefault(r.s("saleId"), 0) < r.i("num")) {
                throw new Scenes.Fail(-200, "not enough " + r.s("saleId"));
            }
            v.merge(r.s("saleId"), -r.i("num"), Integer::sum);
            return value(r);
        });
    }

    private JsonObject hit(Scenes.Req r, String asset) {
        boolean found = false;
        for (JsonElement e : arr(obj(story(), "hitCandidates"), r.s("bookId"))) {
            found |= str(e.getAsJsonObject(), "candId").equals(r.s("canId"));
        }
        if (!found || r.i("num") <= 0) {
            throw new Scenes.Fail(-1, "no candidate " + r.s("canId"));
        }
        JsonObject w = wallet(r.userId);
        if (num(w, asset) < r.i("num")) {
            throw new Scenes.Fail(-200, "balance insufficient");
        }
        w.addProperty(asset, num(w, asset) - r.i("num"));
        JsonObject v = votes.computeIfAbsent(r.s("bookId") + "/" + r.s("canId"), k -> with(with(new JsonObject(), "votes", 0), "supporters", new JsonArray()));
        v.addProperty("votes", num(v, "votes") + r.i("num"));
        JsonObject me = with(new JsonObject(), "userId", r.userId);
        me.addProperty("avatar", str(s.user(r.userId), "avatar"));
        if (!arr(v, "supporters").contains(me)) {
            arr(v, "supporters").add(me);
        }
        return with(new JsonObject(), "votes", num(v, "votes"));
    }
}
