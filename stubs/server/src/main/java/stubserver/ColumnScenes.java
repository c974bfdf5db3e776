package stubserver;

import static stubserver.Scenes.arr;
import static stubserver.Scenes.obj;
import static stubserver.Scenes.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Likes of news items (the count lives on the data file's item, so the detail scene returns it) and
 * the author columns of the data file's "columns" with their subscribers (at first a column's "subscribers").
 */
final class ColumnScenes {
    private final Map<Long, Set<Long>> subscribers = new HashMap<>();

    private static JsonObject column(Scenes s, Scenes.Req r) {
        for (JsonElement e : arr(obj(s.data(), "columns"), r.s("gameId"))) {
            if (e.getAsJsonObject().get("columnId").getAsLong() == r.l("columnId")) {
                return e.getAsJsonObject();
            }
        }
        throw new Scenes.Fail(-1, "no column " + r.s("columnId"));
    }

    private JsonObject columnOut(Scenes s, Scenes.Req r) {
        return columnOut(s, column(s, r), r.userId);
    }

    /** A column as the app reads it: its subscriber count, whether viewer subscribed it, lastUpdate (s) its newest article's. */
    private JsonObject columnOut(Scenes s, JsonObject column, long viewer) {
        JsonObject c = column.deepCopy();
        c.remove("infoIds");
        c.remove("subscribers");
        Set<Long> subs = set(subscribers, c.get("columnId").getAsLong());
        c.addProperty("subTotal", subs.size());
        c.addProperty("isSubscribed", subs.contains(viewer) ? 1 : 0);
        long last = 0;
        for (JsonElement e : arr(obj(s.data(), "news"), "items")) {
            if (arr(column, "infoIds").contains(e.getAsJsonObject().get("iInfoId"))) {
                last = Math.max(last, LocalDateTime.parse(e.getAsJsonObject().get("dtReleaseTime").getAsString().replace(' ', 'T'))
                        .atZone(ZoneId.systemDefault()).toEpochSecond());
            }
        }
        c.addProperty("lastUpdate", last);
        return c;
    }

    /**
     * The game's columns the user subscribed (subscribed true) or not, in the data's order; for the recommended ones
     * those after the column lastColumnId (0: from the first), a page of 10 with hasMore.
     */
    private JsonObject columnList(Scenes s, Scenes.Req r, boolean subscribed) {
        JsonArray list = new JsonArray();
        boolean after = subscribed || r.l("lastColumnId") <= 0;
        boolean more = false;
        for (JsonElement e : arr(obj(s.data(), "columns"), r.s("gameId"))) {
            JsonObject c = columnOut(s, e.getAsJsonObject(), r.userId);
            if (after && (c.get("isSubscribed").getAsInt() == 1) == subscribed) {
                more = list.size() == 10;
                if (!more) {
                    list.add(c);
                }
            }
            after |= c.get("columnId").getAsLong() == r.l("lastColumnId");
        }
        JsonObject d = Scenes.with(new JsonObject(), "list", list);
        if (!subscribed) {
            d.addProperty("hasMore", more ? 1 : 0);
        }
        return d;
    }

    static void register(Scenes s) {
        ColumnScenes h = new ColumnScenes();
        for (Map.Entry<String, JsonElement> game : obj(s.data(), "columns").entrySet()) {
            for (JsonElement c : game.getValue().getAsJsonArray()) {
                for (JsonElement user : arr(c.getAsJsonObject(), "subscribers")) {
                    set(h.subscribers, c.getAsJsonObject().get("columnId").getAsLong()).add(user.getAsLong());
                }
            }
        }
        s.on("/user/addlike", r -> {
            JsonObject item = null;
            for (JsonElement e : arr(obj(s.data(), "news"), "items")) {
                if (e.getAsJsonObject().get("iInfoId").getAsLong() == r.l("iInfoId")) {
                    item = e.getAsJsonObject();
                }
            }
            if (item == null) {
                throw new Scenes.Fail(-1, "no info " + r.s("iInfoId"));
            }
            Set<Long> mine = set(s.infoLikes, r.userId);
            boolean changed = r.i("like") == 1 ? mine.add(r.l("iInfoId")) : mine.remove(r.l("iInfoId"));
            if (changed) {
                item.addProperty("likes", item.get("likes").getAsInt() + (r.i("like") == 1 ? 1 : -1));
            }
            return new JsonObject();
        });
        s.on("/game/infocolumndetail", r -> h.columnOut(s, r));
        s.on("/game/subinfocolumnlist", r -> h.columnList(s, r, true));
        s.on("/game/recoinfocolumnlist", r -> h.columnList(s, r, false));
        s.on("/game/subinfocolumn", r -> {
            Set<Long> subs = set(h.subscribers, column(s, r).get("columnId").getAsLong());
            if (r.i("type") == 1) {
                subs.add(r.userId);
            } else {
                subs.remove(r.userId);
            }
            return h.columnOut(s, r);
        });
        s.on("/game/listinfoofcolumn", r -> {
            JsonArray all = new JsonArray();
            for (JsonElement id : arr(column(s, r), "infoIds")) {
                for (JsonElement e : arr(obj(s.data(), "news"), "items")) {
                    if (e.getAsJsonObject().get("iInfoId").equals(id)) {
                        all.add(e.deepCopy());
                    }
                }
            }
            int page = Math.max(r.i("page"), 1);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * 10; i < all.size() && i < page * 10; i++) {
                list.add(all.get(i));
            }
            JsonObject d = Scenes.with(new JsonObject(), "list", list);
            d.addProperty("totalPages", (all.size() + 9) / 10);
            d.addProperty("currPage", page);
            return d;
        });
    }
}
