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
 * only grows by check-in, mail-gift and medal rewards: recharge goes through the pay SDK, which
 * never answers as paid.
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
    /** userId -> the days (yyyy-mm-dd) on which the user read. */
    private final Map<Long, Set<String>> readDays = new HashMap<>();
    /** userId -> read coupons granted, the newest first, as /book/getMyCouponInfo lists them. */
    private final Map<Long, List<JsonObject>> coupons = new HashMap<>();
    /** A coupon's word by its status (0 to use, 1 used, 2 expired: the wallet's use control and its used/expired tabs). */
    private static final String[] COUPON_STATUS = {"使用", "已使用", "已过期"};
    private final Map<Long, Set<Long>> readMails = new HashMap<>();
    /** userId -> medals whose reward was received; userId -> the worn medals' ids ("12,7"). */
    private final Map<Long, Set<Long>> rewarded = new HashMap<>();
    private final Map<Long, String> worn = new HashMap<>();
    private final Set<Long> surveyed = new LinkedHashSet<>();

    private StoryScenes(Scenes s) {
        this.s = s;
    }

    static final String READ_PATH = "/story/read/";

    /** The reader page of READ_PATH + bookId: the book's name and intro; null for no such book. */
    static String readPage(Scenes s, String path) {
        for (JsonElement e : arr(obj(s.data(), "story"), "books")) {
            JsonObject b = e.getAsJsonObject();
            if (path.equals(READ_PATH + b.get("bookId").getAsLong())) {
                return "<html><head><title>" + str(b, "bookName") + "</title></head><body><h1>" + str(b, "bookName")
                        + "</h1><p>" + str(b, "intro") + "</p></body></html>";
            }
        }
        return null;
    }

    static final String PACKAGE_PATH = "/story/package/";

    /** The download package of PACKAGE_PATH + bookId: a zip of its reader page as index.html; null for no such book. */
    static byte[] packageZip(Scenes s, String path) {
        String page = readPage(s, READ_PATH + path.substring(PACKAGE_PATH.length()));
        if (page == null) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("index.html"));
            zip.write(page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static void register(Scenes s) {
        StoryScenes t = new StoryScenes(s);
        t.books();
        t.platform();
        t.more();
    }

    private JsonObject story() {
        return obj(s.data(), "story");
    }

    private JsonObject book(long id) {
        JsonObject b = findBook(id);
        if (b == null) {
            throw new Scenes.Fail(-1, "no book " + id);
        }
        return b;
    }

    /** The data's book of the id; null for none. */
    private JsonObject findBook(long id) {
        for (JsonElement e : arr(story(), "books")) {
            if (e.getAsJsonObject().get("bookId").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A book as the book lists give it (ListBookInfo.fromJson): its tags joined, its author and read count as texts. */
    private JsonObject listBook(JsonObject b) {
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
        if (b.has("ratingDetail")) {
            o.add("ratingDetail", b.get("ratingDetail").deepCopy());
        }
        return o;
    }

    /** A tag, or the name of a filter group standing for all its tags. */
    private List<String> tagsOf(String tag) {
        for (JsonElement c : arr(obj(story(), "filterMenu"), "cates")) {
            if (str(c.getAsJsonObject(), "cateName").equals(tag)) {
                List<String> out = new ArrayList<>();
                arr(c.getAsJsonObject(), "tagList").forEach(t -> out.add(t.getAsString()));
                return out;
            }
        }
        return List.of(tag);
    }

    /** Adds a reward {asset, num, name} to the wallet; a read coupon is also listed as the user's coupon. */
    private void grant(long userId, JsonObject rw) {
        JsonObject w = wallet(userId);
        w.addProperty(str(rw, "asset"), num(w, str(rw, "asset")) + num(rw, "num"));
        for (int i = 0; "coupon".equals(str(rw, "asset")) && i < num(rw, "num"); i++) {
            JsonObject c = with(new JsonObject(), "couponId", coupons.values().stream().mapToInt(List::size).sum() + 1);
            c.addProperty("name", str(rw, "name"));
            c.addProperty("desc", str(rw, "name"));
            c.addProperty("indateText", LocalDate.now().plusDays(30).toString());
            c.addProperty("status", 0);
            c.addProperty("statusText", COUPON_STATUS[c.get("status").getAsInt()]);
            coupons.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, c);
        }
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
        List<JsonObject> mine = coupons.getOrDefault(r.userId, new ArrayList<>());
        for (int i = 0; "coupon".equals(asset) && i < price && !mine.isEmpty(); i++) {
            mine.remove(mine.size() - 1); // the oldest coupons are used first
        }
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
            b.addProperty("onlineReadUrl", s.baseUrl + READ_PATH + b.get("bookId").getAsLong());
            b.addProperty("favorStatus", set(favors, r.userId).contains(r.l("bookId")) ? 1 : 2);
            b.addProperty("isReserve", set(reserves, r.userId).contains(r.l("bookId")) ? 1 : 0);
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
            set2(readDays, r.userId).add(LocalDate.now().toString());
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
                long id = e.getAsJsonObject().get("mailId").getAsLong();
                if (!set(deletedMails, r.userId).contains(id)) {
                    JsonObject m = e.getAsJsonObject().deepCopy();
                    m.addProperty("isRead", set(readMails, r.userId).contains(id) ? 1 : 0);
                    JsonObject cb = with(new JsonObject(), "api", "/mail/getgift");
                    cb.addProperty("param", String.valueOf(id));
                    m.add("callback", cb);
                    all.add(m);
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
                    grant(r.userId, rw);
                    out.add(rw.deepCopy());
                }
            }
            return out;
        });
        s.on("/user/bookmainpage", r -> {
            long who = r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId;
            if (!s.users.containsKey(who)) { // no such user: no data, the app's empty profile
                return com.google.gson.JsonNull.INSTANCE;
            }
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
            JsonArray menu = new JsonArray(); // report and block for others; remark and unfollow for those followed
            for (String k : who == r.userId ? new String[0] : friend ? new String[]{"1", "3", "4", "2"} : new String[]{"4", "2"}) {
                menu.add(with(new JsonObject(), k, str(obj(story(), "personMenu"), k)));
            }
            d.addProperty("menuList", menu.toString());
            JsonObject ach = with(new JsonObject(), "num", lit(who).size());
            ach.addProperty("xzUrl", str(obj(story(), "achievements"), "xzUrl"));
            ach.add("items", wornMedals(who));
            d.add("achievement", ach);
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
        // the packages to fetch, each one's address under "md5", where DownloadManager reads it; one the app holds (its
        // downInfo: the config of its download, that package's name and createTs) is left out, so allSize 0 says it is current
        s.on("/book/getBookDownInfo", r -> {
            JsonObject d = obj(book(r.l("bookId")), "downInfo").deepCopy();
            JsonObject held = r.s("downInfo").isEmpty() ? new JsonObject() : JsonParser.parseString(r.s("downInfo")).getAsJsonObject();
            byte[] zip = packageZip(s, PACKAGE_PATH + r.l("bookId"));
            JsonArray fetch = new JsonArray();
            for (JsonElement e : arr(d, "downInfoList")) {
                if (str(e.getAsJsonObject(), "name").equals(str(held, "name")) && str(e.getAsJsonObject(), "createTs").equals(str(held, "createTs"))) {
                    continue;
                }
                e.getAsJsonObject().addProperty("md5", s.baseUrl + PACKAGE_PATH + r.l("bookId"));
                e.getAsJsonObject().addProperty("size", zip.length);
                d.addProperty("allSize", num(d, "allSize") + zip.length);
                fetch.add(e);
            }
            d.add("downInfoList", fetch);
            return d;
        });
        s.on("/book/checkAuthOfBook", r -> { // the demo's check: any book of the data may be opened
            JsonObject b = findBook(r.l("bookId"));
            JsonObject d = with(new JsonObject(), "hasAuth", b != null ? 1 : 0);
            if (b != null) {
                d.add("bookInfo", b.deepCopy());
            }
            return d;
        });
        s.on("/book/getDownloadBookList", r -> {
            List<JsonObject> downs = new ArrayList<>(); // the app's downloads, the latest first
            JsonParser.parseString(r.s("downloads").isEmpty() ? "[]" : r.s("downloads")).getAsJsonArray()
                    .forEach(e -> downs.add(e.getAsJsonObject()));
            downs.sort((a, b) -> Long.compare(b.get("createTs").getAsLong(), a.get("createTs").getAsLong()));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject d : downs) {
                if (findBook(d.get("bookId").getAsLong()) != null) {
                    all.add(rackItem(d.get("bookId").getAsLong(), r.userId));
                }
            }
            return slice(all, offset(r), false);
        });
        s.on("/book/getCompanyBookList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(story(), "books")) {
                if (str(e.getAsJsonObject(), "companyId").equals(r.s("companyId"))) {
                    list.add(listBook(e.getAsJsonObject()));
                }
            }
            return with(new JsonObject(), "list", list);
        });
        // the library by tag: "context" is the offset of the next page; orderType is one of the filter menu's orders
        s.on("/book/getBookListByTagV2", r -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonElement e : arr(story(), "books")) {
                JsonObject b = e.getAsJsonObject();
                if (r.s("tag").isEmpty() || tagsOf(r.s("tag")).stream().anyMatch(t -> arr(b, "tags").contains(new JsonPrimitive(t)))) {
                    books.add(b);
                }
            }
            JsonArray orders = arr(obj(obj(story(), "filterMenu"), "order"), "list");
            for (JsonElement o : orders) { // its "sortBy" field, the most first; orderType 0 (asked before the app has the menu): the first, which the menu marks selected
                if (num(o.getAsJsonObject(), "type") == r.i("orderType") || r.i("orderType") == 0 && o == orders.get(0)) {
                    String k = str(o.getAsJsonObject(), "sortBy");
                    books.sort((a, b) -> a.get(k).getAsJsonPrimitive().isNumber()
                            ? Long.compare(b.get(k).getAsLong(), a.get(k).getAsLong()) : str(b, k).compareTo(str(a, k)));
                }
            }
            int from = (int) r.l("context");
            JsonArray list = new JsonArray();
            for (int i = from; i < books.size() && list.size() < 10; i++) {
                list.add(listBook(books.get(i)));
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
        s.on("/book/getSurveyInfo", r -> { // asked of a reader who has read a book and not answered yet
            JsonObject d = obj(story(), "survey").deepCopy();
            d.addProperty("isPop", !reads.getOrDefault(r.userId, new HashMap<>()).isEmpty() && !surveyed.contains(r.userId) ? 1 : 0);
            return d;
        });
        s.on("/book/submitSurvey", r -> {
            if (JsonParser.parseString(r.s("answer")).getAsJsonArray().size() == 0) {
                throw new Scenes.Fail(-1, "no answers");
            }
            surveyed.add(r.userId);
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
                    list.add(with(s.contact(u, r.userId), "isInteract", set(s.friends, who).contains(u) ? 1 : 0)); // followed back
                }
            });
            return with(with(new JsonObject(), "list", list), "lastIndex", list.size());
        });
        s.on("/user/getallachievement", r -> medalPage(r.l("userId") > 0 ? r.l("userId") : r.userId));
        s.on("/user/allownachi", r -> { // the lit medals, and the worn ones
            long who = r.l("userId") > 0 ? r.l("userId") : r.userId;
            JsonArray have = new JsonArray();
            lit(who).forEach(have::add);
            JsonObject d = with(new JsonObject(), "have", have);
            d.addProperty("xzUrl", str(obj(story(), "achievements"), "xzUrl"));
            JsonArray select = new JsonArray();
            for (JsonElement m : wornMedals(who)) {
                JsonObject o = with(new JsonObject(), "aid", m.getAsJsonObject().get("aid"));
                o.addProperty("url", str(obj(story(), "achievements"), "xzUrl") + str(m.getAsJsonObject(), "gicon"));
                select.add(o);
            }
            d.add("select", select);
            return d;
        });
    }

    /**
     * The medal groups as the user reached them: a group's "num" is what its "counts" names (books
     * read), a medal is lit at its own "num"; "isHave" tells its reward was received.
     */
    private JsonObject medals(long userId) {
        JsonObject d = obj(story(), "achievements").deepCopy();
        for (JsonElement g : arr(d, "items")) {
            JsonObject group = g.getAsJsonObject();
            group.addProperty("num", "read".equals(str(group, "counts")) ? reads.getOrDefault(userId, new HashMap<>()).size() : 0);
            for (JsonElement m : arr(group, "items")) {
                JsonObject medal = m.getAsJsonObject();
                medal.addProperty("isLight", num(group, "num") >= num(medal, "num"));
                medal.addProperty("isHave", set(rewarded, userId).contains(medal.get("aid").getAsLong()));
                medal.addProperty("select", List.of(worn.getOrDefault(userId, "").split(",")).contains(str(medal, "aid")));
                medal.addProperty("itemId", group.get("itemId").getAsLong());
            }
        }
        return d;
    }

    /** getallachievement: the groups, and the user with the icons of the medals worn. */
    private JsonObject medalPage(long userId) {
        JsonObject d = medals(userId);
        JsonObject u = with(new JsonObject(), "avatar", str(s.user(userId), "avatar"));
        u.addProperty("nickName", str(s.user(userId), "nickname"));
        JsonArray achis = new JsonArray();
        wornMedals(userId).forEach(m -> achis.add(str(d, "xzUrl") + str(m.getAsJsonObject(), "gicon")));
        u.add("achis", achis);
        d.add("userInfo", u);
        d.addProperty("unlock", lit(userId).size() + " lit");
        return d;
    }

    private List<JsonObject> lit(long userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement g : arr(medals(userId), "items")) {
            for (JsonElement m : arr(g.getAsJsonObject(), "items")) {
                if (m.getAsJsonObject().get("isLight").getAsBoolean()) {
                    out.add(m.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private JsonArray wornMedals(long userId) {
        JsonArray out = new JsonArray();
        lit(userId).stream().filter(m -> m.get("select").getAsBoolean()).forEach(out::add);
        return out;
    }

    /** Story scenes the jobs ask beyond the first ones: detail extras, rack sums, wallet pages, votes, medals, mail gifts. */
    private void more() {
        s.on("/book/getReadTime", r -> { // a book read may be commented on
            JsonObject read = reads.getOrDefault(r.userId, new HashMap<>()).get(book(r.l("bookId")).get("bookId").getAsLong());
            JsonObject d = with(new JsonObject(), "isCanComment", read != null ? 1 : 0);
            d.addProperty("readTime", read != null ? num(read, "readTime") : 0);
            return d;
        });
        s.on("/book/getTopicHitSpreads", r -> { // the book's boards, each with its leaders' portraits
            JsonArray list = new JsonArray();
            JsonElement tabs = obj(story(), "hitTabs").get(r.s("bookId"));
            for (JsonElement t : tabs == null ? new JsonArray() : tabs.getAsJsonArray()) {
                JsonObject o = t.getAsJsonObject().deepCopy();
                List<JsonObject> cands = new ArrayList<>();
                arr(obj(story(), "hitCandidates"), r.s("bookId")).forEach(c -> cands.add(c.getAsJsonObject()));
                cands.sort((a, b) -> Integer.compare(votesOf(r.s("bookId"), b), votesOf(r.s("bookId"), a)));
                JsonArray pics = new JsonArray();
                cands.stream().limit(3).forEach(c -> pics.add(str(c, "portraitPic")));
                o.add("picList", pics);
                list.add(o);
            }
            return with(new JsonObject(), "list", list);
        });
        s.on("/book/getUserReadSumInfo", r -> {
            JsonObject d = with(new JsonObject(), "days", set2(readDays, r.userId).size());
            d.addProperty("readBookNum", reads.getOrDefault(r.userId, new HashMap<>()).size());
            return d;
        });
        s.on("/book/getMyCouponInfo", r -> {
            JsonObject d = with(new JsonObject(), "couponInfo", asset("coupon", r.userId));
            JsonArray list = new JsonArray();
            coupons.getOrDefault(r.userId, new ArrayList<>()).forEach(list::add);
            d.add("myCoupon", with(new JsonObject(), "list", list));
            d.add("QA", arr(obj(story(), "walletQA"), "coupon").deepCopy());
            return d;
        });
        s.on("/book/getCouponedBookListV2", r -> { // the books whose goods a coupon of the user's buys (a couponNum price), from start, num of them
            boolean mine = coupons.getOrDefault(r.userId, new ArrayList<>()).stream().anyMatch(c -> c.get("couponId").getAsInt() == r.i("couponId"));
            Set<Long> ids = new LinkedHashSet<>();
            for (JsonElement e : arr(story(), "goods")) {
                if (mine && num(e.getAsJsonObject(), "couponNum") > 0) {
                    ids.add(e.getAsJsonObject().get("bookId").getAsLong());
                }
            }
            JsonArray list = new JsonArray();
            ids.stream().skip(r.i("start")).limit(r.i("num")).forEach(id -> list.add(listBook(book(id))));
            return with(new JsonObject(), "bookList", list);
        });
        s.on("/book/getMyStarInfo", r -> {
            JsonObject d = with(new JsonObject(), "starInfo", asset("heart", r.userId));
            d.add("QA", arr(obj(story(), "walletQA"), "heart").deepCopy());
            return d;
        });
        s.on("/book/getInfoForHit", r -> {
            JsonObject d = obj(story(), "hitInfo").deepCopy();
            d.addProperty("heartNum", num(wallet(r.userId), "heart"));
            d.addProperty("diaNum", num(wallet(r.userId), "diamond"));
            return d;
        });
        s.on("/book/getHitSupporterList", r -> { // the candidate's supporters, the most given first
            Map<Long, Integer> given = new HashMap<>();
            votes.forEach((k, v) -> {
                if (k.endsWith("/" + r.s("candId"))) {
                    obj(v, "given").entrySet().forEach(e -> given.merge(parse(e.getKey()), e.getValue().getAsInt(), Integer::sum));
                }
            });
            List<Map.Entry<Long, Integer>> rank = new ArrayList<>(given.entrySet());
            rank.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray list = new JsonArray();
            JsonObject d = new JsonObject();
            for (int i = 0; i < rank.size(); i++) {
                JsonObject u = s.user(rank.get(i).getKey());
                JsonObject info = with(new JsonObject(), "userId", rank.get(i).getKey());
                info.addProperty("nickname", str(u, "nickname"));
                info.addProperty("avatar", str(u, "avatar"));
                JsonObject o = with(new JsonObject(), "rank", i + 1);
                o.add("userInfo", info);
                o.addProperty("supportText", String.valueOf(rank.get(i).getValue()));
                list.add(o);
                if (rank.get(i).getKey() == r.userId) {
                    d.add("mine", o);
                }
            }
            d.add("list", list);
            d.addProperty("context", String.valueOf(list.size()));
            d.addProperty("hasMore", 0);
            return d;
        });
        s.on("/book/getUserReadingBookList", r -> {
            long who = r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId;
            List<JsonObject> rows = new ArrayList<>(); // the latest read first
            int total = 0;
            List<String> tags = new ArrayList<>();
            for (Map.Entry<Long, JsonObject> e : reads.getOrDefault(who, new HashMap<>()).entrySet()) {
                JsonObject b = book(e.getKey());
                JsonObject o = with(new JsonObject(), "bookId", e.getKey());
                o.addProperty("bookName", str(b, "bookName"));
                o.addProperty("coverPic", str(b, "coverPic"));
                o.addProperty("desc", num(e.getValue(), "readTime") / 60 + " min");
                rows.add(0, o);
                total += num(e.getValue(), "readTime");
                arr(b, "tags").forEach(t -> {
                    if (!tags.contains(t.getAsString())) {
                        tags.add(t.getAsString());
                    }
                });
            }
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            JsonObject d = with(new JsonObject(), "list", list);
            d.addProperty("totalReadTimeText", total / 60 + " min");
            d.addProperty("likeTags", String.join(" ", tags));
            d.addProperty("isOutVisible", 1);
            return d;
        });
        s.on("/user/setdisplayachi", r -> {
            for (String id : r.s("ids").split(",")) {
                if (!id.isEmpty() && lit(r.userId).stream().noneMatch(m -> str(m, "aid").equals(id))) {
                    throw new Scenes.Fail(-1, "medal " + id + " not lit");
                }
            }
            worn.put(r.userId, r.s("ids"));
            return new JsonObject();
        });
        s.on("/user/receivereward", r -> { // a lit medal's reward, once
            JsonObject medal = lit(r.userId).stream().filter(m -> m.get("aid").getAsLong() == r.l("id")).findFirst()
                    .orElseThrow(() -> new Scenes.Fail(-1, "medal " + r.l("id") + " not lit"));
            if (!set(rewarded, r.userId).add(r.l("id"))) {
                throw new Scenes.Fail(-1, "reward already received");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(medal, "rewards")) {
                grant(r.userId, e.getAsJsonObject());
                out.add(e.deepCopy());
            }
            return out;
        });
        s.on("/mail/getgift", r -> { // opening a mail: read, and a gift mail's presents given once
            long id = r.l("param");
            JsonObject mail = null;
            for (JsonElement e : arr(story(), "mails")) {
                mail = e.getAsJsonObject().get("mailId").getAsLong() == id ? e.getAsJsonObject() : mail;
            }
            if (mail == null || set(deletedMails, r.userId).contains(id)) {
                throw new Scenes.Fail(-1, "no mail " + id);
            }
            if (set(readMails, r.userId).add(id) && num(mail, "type") == 2) {
                for (JsonElement e : arr(obj(mail, "activity"), "presentList")) {
                    grant(r.userId, e.getAsJsonObject());
                }
            }
            return new JsonObject();
        });
    }

    private JsonObject asset(String asset, long userId) {
        for (JsonElement e : arr(story(), "walletAssets")) {
            if (str(e.getAsJsonObject(), "asset").equals(asset)) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("num", num(wallet(userId), asset));
                return a;
            }
        }
        throw new Scenes.Fail(-1, "no asset " + asset);
    }

    private int votesOf(String bookId, JsonObject cand) {
        JsonObject v = votes.get(bookId + "/" + str(cand, "candId"));
        return v == null ? 0 : num(v, "votes");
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
        int cost = r.i("num") * (asset.equals("diamond") ? num(obj(story(), "hitInfo"), "exchangeRate") : 1); // diamonds buy hearts at the rate
        if (num(w, asset) < cost) {
            throw new Scenes.Fail(-200, "balance insufficient");
        }
        w.addProperty(asset, num(w, asset) - cost);
        JsonObject v = votes.computeIfAbsent(r.s("bookId") + "/" + r.s("canId"), k -> with(with(new JsonObject(), "votes", 0), "supporters", new JsonArray()));
        v.addProperty("votes", num(v, "votes") + r.i("num"));
        JsonObject given = obj(v, "given");
        given.addProperty(String.valueOf(r.userId), num(given, String.valueOf(r.userId)) + r.i("num"));
        v.add("given", given);
        JsonObject me = with(new JsonObject(), "userId", r.userId);
        me.addProperty("avatar", str(s.user(r.userId), "avatar"));
        if (!arr(v, "supporters").contains(me)) {
            arr(v, "supporters").add(me);
        }
        return with(new JsonObject(), "votes", num(v, "votes"));
    }
}
