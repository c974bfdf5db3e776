package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The CF news host's pages (UrlUtils.host, plain GET queries and forms in, plain JSON out) and the hero-time video page
 * (VideoItem.videoUrl): the lottery (data "cfLottery"; a draw is an order left unpaid, as the pay stand-in leaves it, so no
 * drawn prize waits), its rules, the week's rank, records, and goods for exchange tickets, the voucher goods and sign-in days (data
 * "cfVoucherGoods", "cfVoucherSign"), the mobile weapon wiki's details (data "cfmWiki"[id]), the collector's badges and series (data
 * "cfmBadges"{titles, series}[openid or "*"]), the wiki's weapon list and compare page (data "cfmWiki", "cfmWikiTypes"), a video's page (data
 * "heroVideos"[file_uuid]) and the CF battle-data host's kill snapshots (data "cfPcSnaps").
 */
final class CfNewsScenes {
    private final Scenes s;
    /** the lottery's draws ordered, unpaid: {uuid, area_id, id, price} */
    final List<JsonObject> draws = new ArrayList<>();
    /** prizes won and goods exchanged, the newest last, as lottery_his.php lists them: the data's ("cfLottery" records), then the exchanges */
    private final List<JsonObject> records = new ArrayList<>();
    /** CF uuid -> exchange tickets left (data "cfLottery" tickets until one is spent); prop_id -> goods left to exchange */
    private final Map<String, Integer> tickets = new HashMap<>();
    private final Map<String, Integer> goodsLeft = new HashMap<>();
    /** CF uuid -> ids of the kill snapshots its user deleted */
    private final Map<String, Set<String>> deletedSnaps = new HashMap<>();

    CfNewsScenes(Scenes s) {
        this.s = s;
        Scenes.arr(Scenes.obj(s.data(), "cfLottery"), "records").forEach(e -> records.add(e.getAsJsonObject().deepCopy()));
    }

    static boolean serves(String path) {
        return path.startsWith("/php_cgi/cf_news/php/") || path.startsWith("/php_cgi/cfmobile_news/php/") || path.equals("/v/hero/cf_index.html");
    }

    /** @return the page's body (JSON, or a page's HTML), or null for no such page; uin: the QQ account the request's session names */
    String handle(String path, Map<String, String> p, String uin) {
        synchronized (s) {
            JsonObject lottery = Scenes.obj(s.data(), "cfLottery");
            switch (path) {
                case "/php_cgi/cf_news/php/varcache_lottery_rule.php":
                    return "<html><body><h1>Rules</h1><p>" + Scenes.str(lottery, "rule") + "</p></body></html>";
                case "/php_cgi/cf_news/php/lottery_his.php": // type 2: the records of the role named, page from 1; else everyone's
                    return history("2".equals(p.get("type")) ? p.getOrDefault("nickname", "") : null, (int) Scenes.parse(p.get("page")),
                            (int) Scenes.parse(p.get("pagenum"))).toString();
                case "/php_cgi/cf_news/php/lottery_rank.php": // type 1 the wealth rank, 2 the luck rank; the asking role's entry first
                    return rank((int) Scenes.parse(p.get("type")), p.getOrDefault("mysession", ""), p.getOrDefault("nickname", ""),
                            (int) Scenes.parse(p.get("page")), (int) Scenes.parse(p.get("pagenum"))).toString();
                case "/php_cgi/cf_news/php/exchange_list.php": { // the goods tickets buy, and the tickets of the session's CF account
                    JsonArray goods = new JsonArray();
                    for (JsonElement e : Scenes.arr(lottery, "exchange")) {
                        goods.add(Scenes.with(e.getAsJsonObject().deepCopy(), "surplus_num", String.valueOf(left(e.getAsJsonObject()))));
                    }
                    JsonObject o = Scenes.with(new JsonObject(), "errno", 0);
                    o.addProperty("ticket_num", tickets(uuidOf(uin)));
                    o.add("data", goods);
                    return o.toString();
                }
                case "/php_cgi/cf_news/php/exchange.php":
                    return exchange(p).toString();
                case "/php_cgi/cf_news/php/currency/varcache_goods.php":
                    return voucherGoods(p).toString();
                case "/php_cgi/cf_news/php/currency/sign_list.php": { // the month's sign-in days, each on its day's date; none signed
                    JsonArray days = new JsonArray();
                    for (JsonElement e : Scenes.arr(Scenes.obj(s.data(), "cfVoucherSign"), "days")) {
                        LocalDate day = LocalDate.now().withDayOfMonth(Math.min(e.getAsJsonObject().get("day").getAsInt(), LocalDate.now().lengthOfMonth()));
                        JsonObject d = e.getAsJsonObject().deepCopy();
                        d.addProperty("time", day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
                        days.add(Scenes.with(d, "status", "0"));
                    }
                    JsonObject o = Scenes.with(Scenes.with(new JsonObject(), "code", 0), "svr_time", System.currentTimeMillis() / 1000);
                    o.add("list", days);
                    return o.toString();
                }
                case "/php_cgi/cf_news/php/varcache_lottery.php":
                    return lottery(Scenes.obj(s.data(), "cfLottery"), (int) Scenes.parse(p.get("page")), (int) Scenes.parse(p.get("pagenum"))).toString();
                case "/php_cgi/cf_news/php/pay_pre.php": // a paid draw's prize ("prop") or token would wait here; draws stay unpaid
                    return Scenes.with(new JsonObject(), "errno", 0).toString();
                case "/php_cgi/cf_news/php/pay.php": { // POST orders a draw; GET ?order=n is its pay page
                    int n = (int) Scenes.parse(p.get("order"));
                    return !p.containsKey("order") ? draw(p).toString() : n < 1 || n > draws.size() ? null
                            : "<html><body>" + Scenes.str(draws.get(n - 1), "id") + " " + Scenes.str(draws.get(n - 1), "price") + ": "
                            + Scenes.str(draws.get(n - 1), "state") + "</body></html>";
                }
                case "/php_cgi/cfmobile_news/php/wiki/varcache_detail.php": {
                    JsonObject all = Scenes.obj(s.data(), "cfmWiki");
                    String id = p.getOrDefault("id", "");
                    return (all.has(id) ? Scenes.with(all.getAsJsonObject(id).deepCopy(), "code", 0) : Scenes.with(new JsonObject(), "code", -1)).toString();
                }
                case "/php_cgi/cfmobile_news/php/wiki/pk.php": // two weapons side by side, each under its id
                    return pk(p.getOrDefault("a", ""), p.getOrDefault("b", "")).toString();
                case "/php_cgi/cfmobile_news/php/wiki/list.php":
                    return wikiList().toString();
                case "/php_cgi/cfmobile_news/php/collector/title_list.php":
                    return badges("titles", "series_id", p.get("series_id"), p.get("openid")).toString();
                case "/php_cgi/cfmobile_news/php/collector/series_list.php":
                    return badges("series", "id", p.get("series_id"), p.get("openid")).toString();
                case "/v/hero/cf_index.html": {
                    JsonObject v = Scenes.obj(Scenes.obj(s.data(), "heroVideos"), p.getOrDefault("file_uuid", ""));
                    return v.size() == 0 ? null : "<html><body><h1>" + Scenes.str(v, "game_name") + " " + Scenes.str(v, "game_mode")
                            + "</h1><video controls src=\"" + Scenes.str(v, "url") + "\"></video></body></html>";
                }
                default:
                    return null;
            }
        }
    }

    /**
     * The battle-data host's kill snapshots (CfBattleHelper.snapHost), JSONP in the request's callback: list.fcg gives the
     * session user's (data "cfPcSnaps"[the user's CF uuid]) of zone_id, cnt from start, with total_num; delete.fcg deletes
     * those of ids ("|" between them) from the user's. user: the session's user id, 0 for none.
     */
    String snaps(String path, Map<String, String> p, long user) {
        synchronized (s) {
            JsonObject o = Scenes.with(new JsonObject(), "ret", 0);
            String uuid = user == 0 ? "" : Scenes.str(s.users.getOrDefault(user, new JsonObject()), "uuid");
            Set<String> gone = deletedSnaps.computeIfAbsent(uuid, u -> new HashSet<>());
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : Scenes.arr(Scenes.obj(s.data(), "cfPcSnaps"), uuid)) {
                if (!gone.contains(Scenes.str(e.getAsJsonObject(), "id"))
                        && (path.endsWith("/cf_kill_snappic_delete.fcg") || Scenes.str(e.getAsJsonObject(), "zone_id").equals(p.get("zone_id")))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            if (uuid.isEmpty()) {
                Scenes.with(Scenes.with(o, "ret", -1), "msg", "not signed in");
            } else if (path.endsWith("/cf_kill_snappic_list.fcg")) {
                int start = (int) Scenes.parse(p.get("start")), cnt = (int) Scenes.parse(p.get("cnt"));
                JsonArray list = new JsonArray();
                mine.subList(Math.min(start, mine.size()), Math.min(start + cnt, mine.size())).forEach(e -> list.add(e.deepCopy()));
                Scenes.with(Scenes.with(o, "start", start), "total_num", mine.size()).add("list", list);
            } else if (path.endsWith("/cf_kill_snappic_delete.fcg")) {
                List<String> ids = List.of(p.getOrDefault("ids", "").split("\\|"));
                mine.removeIf(e -> !ids.contains(Scenes.str(e, "id")));
                mine.forEach(e -> gone.add(Scenes.str(e, "id")));
                Scenes.with(o, "msg", mine.isEmpty() ? "no such picture" : "").addProperty("ret", mine.isEmpty() ? -1 : 0);
            } else {
                return null;
            }
            return p.getOrDefault("callback", "") + "(" + o + ")";
        }
    }

    /** The lottery's treasures: all of them, or page `page` of `size` (from 1) with next_flag for more. */
    private static JsonObject lottery(JsonObject l, int page, int size) {
        JsonArray items = Scenes.arr(l, "items");
        JsonArray out = new JsonArray();
        page = Math.max(page, 1);
        for (int i = size > 0 ? (page - 1) * size : 0; i < items.size() && (size <= 0 || i < page * size); i++) {
            out.add(items.get(i).deepCopy());
        }
        JsonObject o = Scenes.with(new JsonObject(), "errno", 0);
        o.addProperty("status", !Scenes.str(l, "deadline").isEmpty());
        o.addProperty("deadline", Scenes.str(l, "deadline"));
        o.addProperty("price_1", Scenes.str(l, "price_1"));
        o.addProperty("price_10", Scenes.str(l, "price_10"));
        o.add("data", out);
        o.addProperty("next_flag", size > 0 && page * size < items.size());
        return o;
    }

    /** The records, the newest first: those of the role named (page `page` from 1 of `size`), or everyone's (nickname null). */
    private JsonObject history(String nickname, int page, int size) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : records) {
            if (nickname == null || nickname.equals(Scenes.str(r, "nickname"))) {
                mine.add(0, r);
            }
        }
        int from = nickname == null || size <= 0 ? 0 : (Math.max(page, 1) - 1) * size, to = nickname == null || size <= 0 ? mine.size() : from + size;
        JsonArray out = new JsonArray();
        mine.subList(Math.min(from, mine.size()), Math.min(to, mine.size())).forEach(r -> out.add(r.deepCopy()));
        JsonObject o = Scenes.with(new JsonObject(), "errno", 0);
        o.add("data", out);
        o.addProperty("next_flag", to < mine.size());
        return o;
    }

    /**
     * The week's lottery rank (data "cfLottery" week: each player's draws and best prize): type 1 by draws, most first, with
     * the rank's CF point rewards ("rankRewards", status true when there are any); type 2 by the prize's rarity (its item's,
     * 1 the rarest), then fewer draws. Page `page` (from 1) of `size`; page 1 starts with the asker's own entry (his CF uuid
     * mysession, else his role's nickname; rank 0 and no draws when he has none), each with the exchange tickets he holds.
     */
    private JsonObject rank(int type, String uuid, String nickname, int page, int size) {
        JsonObject lottery = Scenes.obj(s.data(), "cfLottery");
        Map<String, Integer> rarity = new HashMap<>();
        Map<String, String> deadline = new HashMap<>();
        for (JsonElement e : Scenes.arr(lottery, "items")) {
            rarity.put(Scenes.str(e.getAsJsonObject(), "name"), e.getAsJsonObject().get("rarity").getAsInt());
            deadline.put(Scenes.str(e.getAsJsonObject(), "name"), Scenes.str(e.getAsJsonObject(), "deadline"));
        }
        List<JsonObject> rows = new ArrayList<>();
        Scenes.arr(lottery, "week").forEach(e -> rows.add(e.getAsJsonObject().deepCopy()));
        rows.sort(type == 2 ? java.util.Comparator.<JsonObject>comparingInt(r -> rarity.getOrDefault(Scenes.str(r, "prize"), Integer.MAX_VALUE))
                .thenComparingInt(r -> r.get("lottery_num").getAsInt()) : java.util.Comparator.comparingInt(r -> -r.get("lottery_num").getAsInt()));
        JsonArray rewards = Scenes.arr(lottery, "rankRewards");
        JsonObject mine = null;
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i);
            r.addProperty("rank", i + 1);
            r.addProperty("ticket_num", tickets(Scenes.str(r, "uuid")));
            r.addProperty("reward", type == 1 && i < rewards.size() ? rewards.get(i).getAsInt() : 0);
            r.addProperty("name", Scenes.str(r, "prize"));
            r.addProperty("deadline", deadline.getOrDefault(Scenes.str(r, "prize"), ""));
            if (mine == null && (!uuid.isEmpty() ? uuid.equals(Scenes.str(r, "uuid")) : nickname.equals(Scenes.str(r, "nickname")))) {
                mine = r;
            }
        }
        if (mine == null) {
            mine = Scenes.with(Scenes.with(new JsonObject(), "uuid", uuid), "nickname", nickname);
            mine.addProperty("rank", 0);
            mine.addProperty("lottery_num", 0);
            mine.addProperty("ticket_num", tickets(uuid));
        }
        page = Math.max(page, 1);
        int from = size > 0 ? (page - 1) * size : 0, to = size > 0 ? Math.min(from + size, rows.size()) : rows.size();
        JsonArray out = new JsonArray();
        if (page == 1) {
            out.add(mine.deepCopy());
        }
        rows.subList(Math.min(from, rows.size()), to).forEach(r -> out.add(r));
        JsonObject o = Scenes.with(new JsonObject(), "errno", 0);
        o.addProperty("status", type == 1 && rewards.size() > 0);
        o.add("data", out);
        o.addProperty("next_flag", to < rows.size());
        return o;
    }

    /** The nickname of the user whose CF account's uuid this is, else the name given. */
    private String nicknameOf(String uuid, String otherwise) {
        for (JsonObject u : s.users.values()) {
            if (!uuid.isEmpty() && uuid.equals(Scenes.str(u, "uuid"))) {
                return Scenes.str(u, "nickname");
            }
        }
        return otherwise;
    }

    /** The CF uuid of the user whose account (QQ number or openid) is the uin; "" for none. */
    private String uuidOf(String uin) {
        for (JsonObject u : s.users.values()) {
            if (Scenes.owns(u, uin)) {
                return Scenes.str(u, "uuid");
            }
        }
        return "";
    }

    /** The name of a CF area (the data's CF roles'), else its id. */
    private String areaName(String areaId) {
        for (JsonElement e : Scenes.arr(s.data(), "roles")) {
            if (Scenes.str(e.getAsJsonObject(), "gameId").equals("10011") && Scenes.str(e.getAsJsonObject(), "areaId").equals(areaId)) {
                return Scenes.str(e.getAsJsonObject(), "areaName");
            }
        }
        return String.valueOf(areaId);
    }

    private int tickets(String uuid) {
        return tickets.computeIfAbsent(uuid, u -> {
            JsonElement n = Scenes.obj(Scenes.obj(s.data(), "cfLottery"), "tickets").get(u);
            return n == null ? 0 : n.getAsInt();
        });
    }

    private int left(JsonObject goods) {
        return goodsLeft.computeIfAbsent(Scenes.str(goods, "prop_id"), id -> goods.get("surplus_num").getAsInt());
    }

    /** Exchanges tickets of the CF account (uuid) for goods (id) sent to its role (user_name, area_id): the tickets left, and a record. */
    private JsonObject exchange(Map<String, String> p) {
        JsonObject goods = null;
        for (JsonElement e : Scenes.arr(Scenes.obj(s.data(), "cfLottery"), "exchange")) {
            goods = Scenes.str(e.getAsJsonObject(), "prop_id").equals(p.get("id")) ? e.getAsJsonObject() : goods;
        }
        String uuid = p.getOrDefault("uuid", "");
        String why = goods == null ? "no such goods" : uuid.isEmpty() || p.getOrDefault("area_id", "").isEmpty() ? "no CF account or area"
                : left(goods) <= 0 ? "all exchanged" : tickets(uuid) < goods.get("exchange").getAsInt() ? "not enough tickets" : null;
        if (why != null) {
            return Scenes.with(Scenes.with(new JsonObject(), "errno", -1), "msg", why);
        }
        tickets.put(uuid, tickets(uuid) - goods.get("exchange").getAsInt());
        goodsLeft.put(Scenes.str(goods, "prop_id"), left(goods) - 1);
        JsonObject r = Scenes.with(new JsonObject(), "type", (int) Scenes.parse(p.get("type")));
        r.addProperty("prop", Scenes.str(goods, "name"));
        r.add("rarity", goods.get("rarity"));
        r.addProperty("nickname", nicknameOf(uuid, p.getOrDefault("user_name", ""))); // kept under its account's name, as 我的记录 asks
        r.addProperty("deadline", Scenes.str(goods, "deadline"));
        r.addProperty("area", areaName(p.get("area_id")));
        r.addProperty("image", Scenes.str(goods, "image"));
        r.addProperty("time", System.currentTimeMillis() / 1000);
        records.add(r);
        return Scenes.with(Scenes.with(new JsonObject(), "errno", 0), "ticket_num", tickets(uuid));
    }

    /**
     * The goods vouchers buy (data "cfVoucherGoods" perpetual and limit, the newest first by "time"): type 1 the first page_num
     * of both, 2 the perpetual and 3 the limited ones (of goods_type and goods_name when asked), those older than last_timestamp.
     */
    private JsonObject voucherGoods(Map<String, String> p) {
        int type = (int) Scenes.parse(p.get("type")), n = (int) Scenes.parse(p.get("page_num"));
        long before = Scenes.parse(p.get("last_timestamp"));
        JsonObject o = Scenes.with(new JsonObject(), "last_timestamp", before);
        o.addProperty("next_page", false);
        for (String list : type == 1 ? new String[]{"perpetual", "limit"} : type == 2 ? new String[]{"perpetual"} : new String[]{"limit"}) {
            JsonArray page = new JsonArray();
            for (JsonElement e : Scenes.arr(Scenes.obj(s.data(), "cfVoucherGoods"), list)) {
                JsonObject g = e.getAsJsonObject();
                boolean asked = (before == 0 || g.get("time").getAsLong() < before)
                        && (p.getOrDefault("goods_type", "").isEmpty() || p.get("goods_type").equals(Scenes.str(g, "goods_type")))
                        && Scenes.str(g, "goods_name").contains(p.getOrDefault("goods_name", ""));
                if (asked && n > 0 && page.size() == n) {
                    o.addProperty("next_page", true);
                } else if (asked) {
                    page.add(g.deepCopy());
                    o.add("last_timestamp", g.get("time"));
                }
            }
            o.add(list + "_list", page);
        }
        return o;
    }

    /** A draw (id L1 once, L10 ten times) for the CF account and area: an unpaid order whose pay page is the answer's url. */
    private JsonObject draw(Map<String, String> p) {
        if (p.getOrDefault("uuid", "").isEmpty() || p.getOrDefault("area_id", "").isEmpty()) { // a token's draw needs a paid one
            return Scenes.with(Scenes.with(new JsonObject(), "errno", -1), "msg", "no CF account or area");
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"uuid", "area_id", "id", "price"}) {
            d.addProperty(k, p.getOrDefault(k, ""));
        }
        d.addProperty("state", "unpaid");
        draws.add(d);
        JsonObject o = Scenes.with(new JsonObject(), "errno", 0);
        o.addProperty("url", s.baseUrl + "/php_cgi/cf_news/php/pay.php?order=" + draws.size());
        return o;
    }

    /** The wiki's weapon list: each weapon of "cfmWiki" by its info and gun level, with the type names of "cfmWikiTypes". */
    private JsonObject wikiList() {
        JsonObject all = Scenes.obj(s.data(), "cfmWiki");
        JsonArray list = new JsonArray();
        for (String id : all.keySet()) {
            JsonObject info = Scenes.obj(all.getAsJsonObject(id), "info");
            JsonObject row = new JsonObject();
            for (String k : new String[]{"id", "name", "hero", "times", "tag"}) {
                row.addProperty(k, Scenes.str(info, k));
            }
            row.addProperty("gtype", Scenes.str(info, "type"));
            row.addProperty("level", Scenes.str(Scenes.obj(all.getAsJsonObject(id), "gun_info"), "level"));
            list.add(row);
        }
        JsonObject o = Scenes.with(new JsonObject(), "code", 0);
        o.addProperty("svr_time", String.valueOf(System.currentTimeMillis() / 1000));
        o.add("list", list);
        o.add("weapon_types", Scenes.obj(Scenes.obj(s.data(), "cfmWikiTypes"), "weapon"));
        o.add("currency_types", Scenes.obj(Scenes.obj(s.data(), "cfmWikiTypes"), "currency"));
        return o;
    }

    /**
     * The compare page's two weapons of "cfmWiki": each its name, times, data (a property's base value, in its gun_info
     * list's order) and list (per property, its bonus at proficiency 0..5: none, then the list entry's data).
     */
    private JsonObject pk(String a, String b) {
        JsonObject all = Scenes.obj(s.data(), "cfmWiki");
        if (!all.has(a) || !all.has(b)) {
            return Scenes.with(Scenes.with(new JsonObject(), "code", -1), "msg", "no such weapon");
        }
        JsonObject o = Scenes.with(new JsonObject(), "code", 0);
        for (String id : new String[]{a, b}) {
            JsonObject info = Scenes.obj(all.getAsJsonObject(id), "info");
            JsonObject w = Scenes.with(Scenes.with(new JsonObject(), "name", Scenes.str(info, "name")), "times", Scenes.str(info, "times"));
            JsonArray data = new JsonArray(), list = new JsonArray();
            for (JsonElement e : Scenes.arr(Scenes.obj(all.getAsJsonObject(id), "gun_info"), "list")) {
                data.add(Scenes.parse(Scenes.str(e.getAsJsonObject(), "base_data")));
                JsonArray bonus = new JsonArray();
                bonus.add(0);
                bonus.addAll(Scenes.arr(e.getAsJsonObject(), "data"));
                list.add(bonus);
            }
            w.add("data", data);
            w.add("list", list);
            o.add(id, w);
        }
        return o;
    }

    /** ListResult {code, list}: the data's entries for the openid (else "*"), those whose `idKey` is `id` when one is asked. */
    private JsonObject badges(String part, String idKey, String id, String openid) {
        JsonElement mine = Scenes.keyedOrAny(Scenes.obj(Scenes.obj(s.data(), "cfmBadges"), part), openid == null ? "" : openid);
        JsonArray list = new JsonArray();
        for (JsonElement e : mine == null ? new JsonArray() : mine.getAsJsonArray()) {
            if (id == null || id.isEmpty() || id.equals(Scenes.str(e.getAsJsonObject(), idKey))) {
                list.add(e.deepCopy());
            }
        }
        JsonObject o = Scenes.with(new JsonObject(), "code", 0);
        o.add("list", list);
        return o;
    }
}
