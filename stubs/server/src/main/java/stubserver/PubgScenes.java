package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.wegame.game_data.pb.GetPlayerAreaListReq;
import com.tencent.wegame.game_data.pb.GetPlayerAreaListRsp;
import com.tencent.wegame.game_data.pb.GetPlayerCurrSeasonIdReq;
import com.tencent.wegame.game_data.pb.GetPlayerCurrSeasonIdRsp;
import com.squareup.wire.Wire;
import com.tencent.wegame.game_data.pb.GetPlayerOverviewBattleDetailReq;
import com.tencent.wegame.game_data.pb.GetPlayerOverviewBattleDetailRsp;
import com.tencent.wegame.game_data.pb.GetPlayerOverviewBattleReq;
import com.tencent.wegame.game_data.pb.GetPlayerOverviewBattleRsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** PUBG rankings, battle overview and wiki scenes (data keys "pubg*"). */
final class PubgScenes {
    private static final Wire WIRE = new Wire();
    private static final String[] RANK_FIELDS = {"", "rating", "kd", "chicken_num", "kills", "top10_rate"};
    private static final int RANK_PAGE = 2;

    static void register(Scenes s) {
        // the wiki's tabs (PG/common profile: type, name, key of the data file) of data "cjProfileConfig"[gameId] or its "*"
        s.on("/game/getcjprofileconfig", r -> {
            JsonElement tabs = Scenes.keyedOrAny(Scenes.obj(s.data(), "cjProfileConfig"), r.s("gameId"));
            return Scenes.with(new JsonObject(), "list", tabs == null ? new JsonArray() : tabs.deepCopy());
        });
        // the friends' (and own) PUBG rank of data "pubgRanks"[userId], ordered by the asked ranking_type
        s.on("/steam/getfriendsrank", r -> ranks(s, r, true));
        s.on("/steam/getglobalrank", r -> ranks(s, r, false));
        // a user's roles with the area of each (own: the games of the given role; others: queryUserId's games)
        s.on("/user/getrolearea", r -> {
            long who = r.l("queryUserId") > 0 ? r.l("queryUserId") : r.userId;
            JsonArray out = new JsonArray();
            for (int game : s.games(who)) {
                for (JsonElement e : s.roles(who, String.valueOf(game), null, 0, 0)) {
                    JsonObject role = e.getAsJsonObject(), area = new JsonObject(), o = new JsonObject();
                    area.add("roleArea", role.get("areaName"));
                    area.add("roleAreaId", role.get("areaId"));
                    for (String k : new String[]{"roleId", "roleName", "uin"}) {
                        o.add(k, role.get(k));
                    }
                    o.add("icon", role.get("roleIcon"));
                    o.add("desc", role.get("serverName"));
                    o.add("list", new JsonArray());
                    o.getAsJsonArray("list").add(area);
                    out.add(o);
                }
            }
            return out;
        });
    }

    static void registerPb(Pb pb, Scenes s) {
        // CMD_PUBG_BATTLE_PROXY: area list (0x04) and current season (0x05) of data "pubgAreas"/"pubgSeasons"[role_id]
        pb.on(0x6003, 0x04, pb.fromData(GetPlayerAreaListReq.class, GetPlayerAreaListRsp.class, "pubgAreas", "role_id"));
        // overview of each match type (0x02): data "pubgOverviews"[role_id]
        pb.on(0x6003, 0x02, pb.fromData(GetPlayerOverviewBattleReq.class, GetPlayerOverviewBattleRsp.class, "pubgOverviews", "role_id"));
        // overview detail of one zone and match type (0x06): that entry of the overview above
        pb.on(0x6003, 0x06, body -> {
            GetPlayerOverviewBattleDetailReq q = WIRE.parseFrom(body, GetPlayerOverviewBattleDetailReq.class);
            JsonObject out = Scenes.with(new JsonObject(), "result", 0);
            for (JsonElement e : Scenes.arr(Scenes.obj(Scenes.obj(s.data(), "pubgOverviews"), q.role_id), "battle_match_list")) {
                JsonObject m = e.getAsJsonObject();
                if (m.getAsJsonObject("zone_id").get("zone_id").getAsInt() == q.zone_id
                        && m.getAsJsonObject("match_type").get("match_type").getAsInt() == q.match_type) {
                    out.add("over_battle", m);
                }
            }
            return Pb.toWire(GetPlayerOverviewBattleDetailRsp.class, out);
        });
        pb.on(0x6003, 0x05, pb.fromData(GetPlayerCurrSeasonIdReq.class, GetPlayerCurrSeasonIdRsp.class, "pubgSeasons", "role_id"));
    }

    /** A wiki data file /php_cgi/mpubg/profile/<game>_<area>/<name>.json: data "pubgWiki"[game_area][name]. */
    static JsonObject wikiFile(Scenes s, String path) {
        String[] part = path.substring("/php_cgi/mpubg/profile/".length()).replace(".json", "").split("/");
        JsonObject set = part.length == 2 ? Scenes.obj(Scenes.obj(s.data(), "pubgWiki"), part[0]) : new JsonObject();
        return set.has(part[part.length - 1]) ? set.getAsJsonObject(part[part.length - 1]) : null;
    }

    /**
     * weapon_vote.php?wa=&wb=&data=[&vote=]: the pair's upvotes {code, wa, wb, vote} (the voter's pick, "" for none); a vote
     * for the voter's pick takes it back, one for the other weapon moves it, as the compare page counts them locally.
     */
    static JsonObject vote(Scenes s, Map<String, String> p, String voter) {
        String wa = p.getOrDefault("wa", ""), wb = p.getOrDefault("wb", ""), pick = p.getOrDefault("vote", "");
        String pair = p.get("data") + "/" + (wa.compareTo(wb) < 0 ? wa + "/" + wb : wb + "/" + wa) + "/";
        synchronized (s) {
            if (pick.equals(wa) || pick.equals(wb)) {
                if (pick.equals(s.weaponVotes.get(pair + voter))) {
                    s.weaponVotes.remove(pair + voter);
                } else {
                    s.weaponVotes.put(pair + voter, pick);
                }
            }
            JsonObject out = Scenes.with(new JsonObject(), "code", 0);
            out.addProperty("wa", s.weaponVotes.entrySet().stream().filter(e -> e.getKey().startsWith(pair) && e.getValue().equals(wa)).count());
            out.addProperty("wb", s.weaponVotes.entrySet().stream().filter(e -> e.getKey().startsWith(pair) && e.getValue().equals(wb)).count());
            out.addProperty("vote", s.weaponVotes.getOrDefault(pair + voter, ""));
            return out;
        }
    }

    private static JsonObject ranks(Scenes s, Scenes.Req r, boolean friendsOnly) {
        JsonObject all = Scenes.obj(s.data(), "pubgRanks");
        int type = r.i("ranking_type");
        String field = type > 0 && type < RANK_FIELDS.length ? RANK_FIELDS[type] : "rating";
        List<JsonObject> rows = new ArrayList<>();
        for (String id : all.keySet()) {
            long uid = Long.parseLong(id);
            if (!friendsOnly || uid == r.userId || Scenes.set(s.friends, r.userId).contains(uid)) {
                rows.add(Scenes.with(all.get(id).getAsJsonObject().deepCopy(), "userId", uid));
            }
        }
        rows.sort((a, b) -> Integer.compare(b.get(field).getAsInt(), a.get(field).getAsInt()));
        // pages of RANK_PAGE rows from the sent offset; a reply with more after it gives the next offset
        int from = r.i("offset");
        boolean last = from + RANK_PAGE >= rows.size();
        JsonObject out = Scenes.with(new JsonObject(), "is_finish", last ? 1 : 0);
        out.addProperty("offset", last ? "" : String.valueOf(from + RANK_PAGE));
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = Scenes.with(rows.get(i), "rank", i + 1);
            if (row.remove("userId").getAsLong() == r.userId) {
                out.add("self_rank_info", row);
            }
            if (i >= from && i < from + RANK_PAGE) {
                list.add(row);
            }
        }
        out.add("friend_rank_list", list);
        return out;
    }
}
