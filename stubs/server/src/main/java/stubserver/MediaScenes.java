package stubserver;

import static stubserver.Scenes.arr;
import static stubserver.Scenes.obj;
import static stubserver.Scenes.str;
import static stubserver.Scenes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Videos, leagues, topic labels and photo albums. */
final class MediaScenes {
    private MediaScenes() {
    }

    static void register(Scenes s) {
        Map<Long, Map<Integer, Integer>> heroSubs = new HashMap<>();
        Map<Long, TreeMap<Integer, JsonObject>> markPics = new HashMap<>(); // userId -> index -> {p, s}
        // The game's leagues of the year and a league's matches (one page each).
        s.on("/game/getgameeventlist", r -> with(with(new JsonObject(), "list",
                obj(s.data(), "leagues").has(r.s("gameId")) ? obj(s.data(), "leagues").get(r.s("gameId")).deepCopy() : new JsonArray()), "hasMore", false));
        s.on("/game/geteventmatchlist", r -> with(with(new JsonObject(), "list",
                obj(s.data(), "leagueMatches").has(r.s("eId")) ? obj(s.data(), "leagueMatches").get(r.s("eId")).deepCopy() : new JsonArray()), "hasMore", false));
        // Following a hero (sub 1) or not (sub 0), kept per user.
        s.on("/user/subhero", r -> {
            heroSubs.computeIfAbsent(r.userId, k -> new HashMap<>()).put(r.i("heroId"), r.i("sub"));
            return with(with(new JsonObject(), "heroId", r.i("heroId")), "subState", heroSubs.get(r.userId).get(r.i("heroId")));
        });
        // A vid's play lines: the data's "videoFiles" (vid -> [{resolution, securityUrl}]) as one route.
        s.on("/game/getvideoplayurl", r -> {
            if (!obj(s.data(), "videoFiles").has(r.s("vid"))) {
                throw new Scenes.Fail(-1, "no video " + r.s("vid"));
            }
            JsonObject route = with(new JsonObject(), "ext", "default");
            route.add("playLine", obj(s.data(), "videoFiles").get(r.s("vid")).deepCopy());
            JsonArray urls = new JsonArray();
            urls.add(route);
            return with(new JsonObject(), "playUrls", urls);
        });
        // Video moments (type 3) of the game, limit a page: type 0 older than momentId, type 1 newer.
        s.on("/moment/squarevideolist", r -> {
            JsonArray list = new JsonArray();
            int limit = r.i("limit") > 0 ? r.i("limit") : 10;
            for (JsonObject m : s.moments) {
                long id = m.get("momentId").getAsLong();
                boolean side = r.l("momentId") == 0 ? r.i("type") == 0 : r.i("type") == 0 ? id < r.l("momentId") : id > r.l("momentId");
                if ("3".equals(m.get("type").getAsString()) && side && list.size() < limit
                        && (r.i("gameId") <= 0 || m.get("gameId").getAsInt() == r.i("gameId"))) {
                    list.add(s.moment(m, r.userId));
                }
            }
            return with(new JsonObject(), "list", list);
        });
        // The game's label sections; a label's moments are those carrying its id or name in "labels".
        s.on("/moment/getalltypelabellist", r -> obj(s.data(), "momentLabels").has(r.s("gameId"))
                ? obj(s.data(), "momentLabels").get(r.s("gameId")).deepCopy() : new JsonArray());
        s.on("/moment/getmomentsbylabel", r -> {
            String name = "";
            for (JsonElement sec : obj(s.data(), "momentLabels").has(r.s("gameId")) ? obj(s.data(), "momentLabels").getAsJsonArray(r.s("gameId")) : new JsonArray()) {
                for (JsonElement l : arr(sec.getAsJsonObject(), "list")) {
                    name = str(l.getAsJsonObject(), "id").equals(r.s("labelId")) ? str(l.getAsJsonObject(), "name") : name;
                }
            }
            String label = name;
            JsonObject d = s.feed(r, m -> m.get("gameId").getAsInt() == r.i("gameId") && !label.isEmpty()
                    && java.util.Arrays.asList(str(m, "labels").split(",")).stream().anyMatch(x -> x.equals(label) || x.equals(r.s("labelId"))));
            d.add("listMoment", d.remove("list"));
            d.add("listTag", arr(s.data(), "labelTags").deepCopy());
            d.addProperty("lastFlag", "");
            return d;
        });
        // A user's (the asker's when friendUserId is 0) photo moments of the game, older than fromId, num a page.
        s.on("/moment/imagemomentlist", r -> {
            long who = r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId;
            return s.feed(r, m -> "2".equals(m.get("type").getAsString()) && m.get("userId").getAsLong() == who
                    && m.get("gameId").getAsInt() == r.i("gameId"));
        });
        // The user's mark photos: added with the next indexes, deleted by index.
        s.on("/near/addimage", r -> {
            TreeMap<Integer, JsonObject> mine = markPics.computeIfAbsent(r.userId, k -> new TreeMap<>());
            for (JsonElement e : JsonParser.parseString(r.s("imageList")).getAsJsonArray()) {
                mine.put(mine.isEmpty() ? 0 : mine.lastKey() + 1, e.getAsJsonObject());
            }
            return new JsonObject();
        });
        // A player's map card: the user, with the mark photos kept (imageList {url, index, lock}).
        s.on("/near/getusercard", r -> {
            JsonArray images = new JsonArray();
            markPics.getOrDefault(r.l("friendUserId"), new TreeMap<>()).forEach((i, p) -> images.add(with(with(with(new JsonObject(), "url", str(p, "p")), "index", i), "lock", 0)));
            return with(s.contact(s.user(r.l("friendUserId")).get("userId").getAsLong(), r.userId), "imageList", images);
        });
        s.on("/near/delimage", r -> {
            if (markPics.getOrDefault(r.userId, new TreeMap<>()).remove(r.i("index")) == null) {
                throw new Scenes.Fail(-1, "no image " + r.s("index"));
            }
            return new JsonObject();
        });
    }
}
