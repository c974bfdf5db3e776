package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The CF news host's pages (UrlUtils.host, plain GET queries and forms in, plain JSON out) and the hero-time video page
 * (VideoItem.videoUrl): the lottery (data "cfLottery"; a draw is an order left unpaid, as the pay stand-in leaves it, so no
 * drawn prize waits), the mobile weapon wiki's details (data "cfmWiki"[id]), the collector's badges and series (data
 * "cfmBadges"{titles, series}[openid or "*"]), the wiki's weapon list (data "cfmWiki", "cfmWikiTypes") and a video's page (data "heroVideos"[file_uuid]).
 */
final class CfNewsScenes {
    private final Scenes s;
    /** the lottery's draws ordered, unpaid: {uuid, area_id, id, price} */
    final List<JsonObject> draws = new ArrayList<>();

    CfNewsScenes(Scenes s) {
        this.s = s;
    }

    static boolean serves(String path) {
        return path.startsWith("/php_cgi/cf_news/php/") || path.startsWith("/php_cgi/cfmobile_news/php/") || path.equals("/v/hero/cf_index.html");
    }

    /** @return the page's body (JSON, or the video page's HTML), or null for no such page */
    String handle(String path, Map<String, String> p) {
        synchronized (s) {
            switch (path) {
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

    /** The lottery's treasures: all of them, or page `page` of `size` (from 0) with next_flag for more. */
    private static JsonObject lottery(JsonObject l, int page, int size) {
        JsonArray items = Scenes.arr(l, "items");
        JsonArray out = new JsonArray();
        for (int i = size > 0 ? page * size : 0; i < items.size() && (size <= 0 || i < (page + 1) * size); i++) {
            out.add(items.get(i).deepCopy());
        }
        JsonObject o = Scenes.with(new JsonObject(), "errno", 0);
        o.addProperty("status", !Scenes.str(l, "deadline").isEmpty());
        o.addProperty("deadline", Scenes.str(l, "deadline"));
        o.addProperty("price_1", Scenes.str(l, "price_1"));
        o.addProperty("price_10", Scenes.str(l, "price_10"));
        o.add("data", out);
        o.addProperty("next_flag", size > 0 && (page + 1) * size < items.size());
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
