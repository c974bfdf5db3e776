package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.wire.Wire;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserClassifySummaryMatchInfoV2Req;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserClassifySummaryMatchInfoV2Rsp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Scenes of the internet cafés, the in-game assistant's switches, the X5 login check and the CF battle profiles. */
final class AssistantScenes {
    static void register(Scenes s) {
        // userId/gameId -> {isShieldNotice, isPush} as the assistant last set them
        Map<String, JsonObject> switches = new HashMap<>();
        // nearby cafés of data "internetBars" within 5 km of the request's position, nearest first, pages of 10;
        // "location" is the street of the nearest one
        s.on("/circle/getinternetbars", r -> {
            double lat = Double.parseDouble(r.s("latitude")), lng = Double.parseDouble(r.s("longitude"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : Scenes.arr(s.data(), "internetBars")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                double m = meters(lat, lng, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble());
                if (m <= 5000) {
                    near.add(Scenes.with(Scenes.with(b, "meters", m), "distance", m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000)));
                }
            }
            near.sort(Comparator.comparingDouble(b -> b.get("meters").getAsDouble()));
            int page = Math.max(1, r.i("page"));
            JsonArray list = new JsonArray();
            near.stream().skip((page - 1) * 10L).limit(10).forEach(list::add);
            JsonObject d = Scenes.with(new JsonObject(), "hasMore", near.size() > page * 10 ? 1 : 0);
            d.add("list", list);
            return near.isEmpty() ? d : Scenes.with(d, "location", Scenes.str(near.get(0), "street"));
        });
        // one café of data "internetBars" by its id
        s.on("/circle/getdetailbybarid", r -> {
            for (JsonElement e : Scenes.arr(s.data(), "internetBars")) {
                if (e.getAsJsonObject().get("id").getAsLong() == r.l("barId")) {
                    return e.deepCopy();
                }
            }
            throw new Scenes.Fail(-1, "no such internet bar");
        });
        s.on("/game/setplaying", r -> saved(switches, r.userId + "/" + r.s("gameId"), "isShieldNotice", r.i("isShieldNotice")));
        s.on("/game/setbattleconf", r -> saved(switches, r.userId + "/" + r.s("gameId"), "isPush", r.i("isPush")));
        // the token itself is checked by Scenes.reply; a request without a user is not signed in
        s.on("/user/checklogin", r -> {
            if (r.userId == 0) {
                throw new Scenes.Fail(-30002, "not logged in");
            }
            return new JsonObject();
        });
    }

    static void registerPb(Pb pb, Scenes s) {
        // CMD_CFM_GAME_PROXY_SVR / SUBCMD_QUERY_USER_CLASSIFY_SUMMARY_MATCH_INFO_V2: data "cfmSummaries"[game_openid][main_game_type]
        // = {sub_game_type, summaryinfo}; a role or mode without one answers result 1
        pb.on(13687, 13, body -> {
            QueryUserClassifySummaryMatchInfoV2Req q = new Wire().parseFrom(body, QueryUserClassifySummaryMatchInfoV2Req.class);
            JsonObject modes = Scenes.obj(Scenes.obj(s.data(), "cfmSummaries"), q.game_openid == null ? "" : q.game_openid);
            String mode = String.valueOf(q.main_game_type);
            JsonObject out = modes.has(mode) ? modes.getAsJsonObject(mode).deepCopy() : new JsonObject();
            out.addProperty("result", modes.has(mode) ? 0 : 1);
            out.addProperty("main_game_type", q.main_game_type);
            return Pb.toWire(QueryUserClassifySummaryMatchInfoV2Rsp.class, out);
        });
    }

    private static JsonObject saved(Map<String, JsonObject> switches, String key, String name, int value) {
        return Scenes.with(switches.computeIfAbsent(key, k -> new JsonObject()), name, value).deepCopy();
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
