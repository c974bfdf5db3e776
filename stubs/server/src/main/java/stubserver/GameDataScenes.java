package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.squareup.wire.Wire;
import com.tencent.qt.base.protocol.cf.giftsvr_protos.GetCfbReq;
import com.tencent.qt.base.protocol.cf.giftsvr_protos.GetCfbRsp;
import com.tencent.qt.base.protocol.member.herotime.GetVideosInfoReq;
import com.tencent.qt.base.protocol.member.herotime.GetVideosInfoRsp;
import com.tencent.qt.base.protocol.member.herotime.recommend.GetRecommendVideoReq;
import com.tencent.qt.base.protocol.member.herotime.recommend.GetRecommendVideoRsp;
import com.tencent.protocol.cfm_game_proxy_protos.QueryCFUserExtendInfoReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryCFUserExtendInfoRsp;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCollectPointRankReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserWeaponDataReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserWeaponDataRsp;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCollectPointRankRsp;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCfmobileWarehouseReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCfmobileWarehouseRsp;
import com.tencent.protocol.cfm_game_proxy_protos.SetUserMainCollectorReq;
import com.tencent.protocol.cfm_game_proxy_protos.SetUserMainCollectorRsp;

import java.util.ArrayList;
import java.util.List;

/** Game-data scenes of the CF warehouse/wiki, PUBG wiki, hero-time/lottery and Honor of Kings/DNF jobs. */
final class GameDataScenes {
    private static final Wire WIRE = new Wire();
    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

    static void register(Scenes s) {
        // the CF players of the uuids asked ("a;b;"): the data's users of those CF uuids, as the hero-time pages show them
        s.on("/user/getcfuserinfo", r -> {
            JsonArray out = new JsonArray();
            List<String> uuids = java.util.Arrays.asList(r.s("uuids").split(";"));
            for (JsonObject u : s.users.values()) {
                if (uuids.contains(Scenes.str(u, "uuid"))) {
                    JsonObject o = Scenes.with(Scenes.with(new JsonObject(), "uuid", Scenes.str(u, "uuid")), "userId", u.get("userId"));
                    for (String k : new String[]{"nickname", "avatar", "sex", "signature"}) {
                        if (u.has(k)) {
                            o.add(k, u.get(k));
                        }
                    }
                    out.add(o);
                }
            }
            return out;
        });
        // DNF role card extras: data "dnfRoles"[roleId]
        s.on("/play/getdnfrole", r -> {
            JsonObject all = Scenes.obj(s.data(), "dnfRoles");
            if (!all.has(r.s("roleId"))) {
                throw new Scenes.Fail(-1, "no such role");
            }
            return all.get(r.s("roleId")).deepCopy();
        });
        // DNF combat page: the "coreAttrs" entry (fight, rate, core attributes, equipment) of data "dnfRoles"[roleId]
        s.on("/play/dnfrolecoreattrs", r -> {
            JsonObject role = Scenes.obj(Scenes.obj(s.data(), "dnfRoles"), r.s("roleId"));
            if (!role.has("coreAttrs")) {
                throw new Scenes.Fail(-1, "no combat data of role " + r.s("roleId"));
            }
            return role.get("coreAttrs").deepCopy();
        });
        // Honor of Kings hero list: data "smobaHeroes" modes, types and each hero's [winRate, battleRate] by mode;
        // a mode the data doesn't name (the page's first request sends -255) is its first mode
        s.on("/play/smobaherolist", r -> {
            JsonObject all = Scenes.obj(s.data(), "smobaHeroes");
            JsonArray modes = Scenes.arr(all, "modeList");
            String mode = modes.size() == 0 ? "" : modes.get(0).getAsJsonArray().get(0).getAsString();
            for (JsonElement m : modes) {
                mode = m.getAsJsonArray().get(0).getAsString().equals(r.s("modeType")) ? r.s("modeType") : mode;
            }
            JsonArray heroes = new JsonArray();
            for (JsonElement e : Scenes.arr(all, "heroes")) {
                JsonObject h = e.getAsJsonObject();
                JsonArray rates = Scenes.obj(h, "rates").has(mode) ? Scenes.obj(h, "rates").getAsJsonArray(mode) : null;
                if (rates != null) {
                    JsonObject o = Scenes.with(Scenes.with(new JsonObject(), "name", Scenes.str(h, "name")), "icon", Scenes.str(h, "icon"));
                    Scenes.with(o, "type", Scenes.str(h, "type")).add("winRate", rates.get(0));
                    o.add("battleRate", rates.get(1));
                    heroes.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("modeList", modes.deepCopy());
            d.add("typeList", Scenes.arr(all, "typeList").deepCopy());
            d.add("heroList", heroes);
            return d;
        });
    }

    static void registerPb(Pb pb, Scenes s) {
        // CMD_GIFT_SVR / SUBCMD_GET_CFB: the CF coins of data "cfVouchers"[uuid][area_id]; result 1 for an unknown account
        pb.on(13636, 15, body -> {
            GetCfbReq q = WIRE.parseFrom(body, GetCfbReq.class);
            JsonObject areas = Scenes.obj(Scenes.obj(s.data(), "cfVouchers"), q.uuid == null ? "" : q.uuid.utf8());
            String area = String.valueOf(q.area_id);
            JsonObject out = areas.has(area) ? Scenes.with(Scenes.with(new JsonObject(), "result", 0), "cfb", areas.get(area))
                    : Scenes.with(Scenes.with(new JsonObject(), "result", 1), "err_msg", "no such account");
            return Pb.toWire(GetCfbRsp.class, out);
        });
        // CMD_HEROTIMESVR / SUBCMD_GET_VIDEOSINFO: data "heroVideos"[vid], in the order asked, unknown ones left out
        pb.on(1051, 12, body -> {
            GetVideosInfoReq q = WIRE.parseFrom(body, GetVideosInfoReq.class);
            JsonObject all = Scenes.obj(s.data(), "heroVideos");
            JsonArray list = new JsonArray();
            for (okio.ByteString vid : q.vid_list) {
                if (all.has(vid.utf8())) {
                    list.add(Scenes.with(all.get(vid.utf8()).getAsJsonObject().deepCopy(), "vid", vid.utf8()));
                }
            }
            JsonObject out = Scenes.with(new JsonObject(), "result", 0);
            out.add("video_info_list", list);
            return Pb.toWire(GetVideosInfoRsp.class, out);
        });
        // recommend CMD_HEROTIMESVR / SUBCMD_GET_RECOMMEND_VIDEO: the videos of data "heroVideos" in its order, num from from_num
        pb.on(1072, 1, body -> {
            GetRecommendVideoReq q = WIRE.parseFrom(body, GetRecommendVideoReq.class);
            List<String> vids = new ArrayList<>(Scenes.obj(s.data(), "heroVideos").keySet());
            JsonArray list = new JsonArray();
            for (int i = q.from_num; i < vids.size() && i < q.from_num + q.num; i++) {
                JsonObject v = Scenes.obj(Scenes.obj(s.data(), "heroVideos"), vids.get(i));
                JsonObject o = Scenes.with(Scenes.with(new JsonObject(), "vid", vids.get(i)), "share_time", v.has("share_time") ? v.get("share_time") : new JsonPrimitive(0));
                Scenes.with(o, "video_praises", v.has("praise_num") ? v.get("praise_num") : new JsonPrimitive(0));
                list.add(Scenes.with(o, "video_views", v.has("views") ? v.get("views") : new JsonPrimitive(0)));
            }
            JsonObject out = Scenes.with(Scenes.with(Scenes.with(new JsonObject(), "result", 0), "game_id", q.game_id), "area_id", q.area_id);
            out.add("video_list", list);
            return Pb.toWire(GetRecommendVideoRsp.class, out);
        });
        // CMD_CFM_GAME_PROXY_SVR / SUBCMD_QUERY_USER_CFMOBILE_WAREHOUSE: data "cfmWarehouse"[uuid] = items,
        // each with its item "type" (item_type); pages of 10, start = index of the page's first item.
        pb.on(13687, 10, body -> {
            QueryUserCfmobileWarehouseReq q = WIRE.parseFrom(body, QueryUserCfmobileWarehouseReq.class);
            int wealth = q.wealth_type == null ? 1 : q.wealth_type, type = q.item_type == null ? 0 : q.item_type;
            JsonArray mine = new JsonArray();
            for (JsonElement e : Scenes.arr(Scenes.obj(s.data(), "cfmWarehouse"), q.uuid)) {
                int t = e.getAsJsonObject().get("type").getAsInt();
                if (wealthOf(t) == wealth && (type == t || type == 1 || type == 10 || type == 18)) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.remove("type");
                    mine.add(item);
                }
            }
            int start = q.start == null ? 0 : Integer.parseInt(q.start.utf8());
            JsonObject out = echo(q, "uuid", "area_id", "platId", "client_type", "game_openid", "wealth_type", "item_type");
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(start + 10, mine.size()); i++) {
                page.add(mine.get(i));
            }
            out.add("iteminfo_list", page);
            out.addProperty("total_item_num", mine.size());
            if (start + 10 < mine.size()) {
                out.addProperty("next_start", String.valueOf(start + 10));
            }
            out.addProperty("result", 0);
            return Pb.toWire(QueryUserCfmobileWarehouseRsp.class, out);
        });
        // SUBCMD_QUERY_USER_WEAPON_DATA: the role's usage of weapon_id, data "cfmWeaponUsage"[uuid][weapon_id] (none: no weapon_info)
        pb.on(13687, 9, body -> {
            QueryUserWeaponDataReq q = WIRE.parseFrom(body, QueryUserWeaponDataReq.class);
            JsonObject out = echo(q, "uuid", "area_id", "platId", "client_type", "game_openid");
            for (String k : new String[]{"uuid", "game_openid", "area_id", "platId", "client_type"}) {
                if (!out.has(k)) { // required in the answer
                    out.add(k, k.equals("uuid") || k.equals("game_openid") ? new JsonPrimitive("") : new JsonPrimitive(0));
                }
            }
            JsonObject use = Scenes.obj(Scenes.obj(Scenes.obj(s.data(), "cfmWeaponUsage"), Scenes.str(out, "uuid")), String.valueOf(q.weapon_id));
            if (use.size() > 0) {
                out.add("weapon_info", Scenes.with(use.deepCopy(), "weapon_id", q.weapon_id));
            }
            out.addProperty("result", 0);
            return Pb.toWire(QueryUserWeaponDataRsp.class, out);
        });
        // SUBCMD_QUERY_USER_EXTEND_INFO: the role's game points (money, diamond, masterpoint, level...), data "cfmGamePoints"[uuid];
        // result 1 for a role without them
        pb.on(13687, 12, body -> {
            QueryCFUserExtendInfoReq q = WIRE.parseFrom(body, QueryCFUserExtendInfoReq.class);
            JsonObject out = echo(q, "uuid", "client_type", "game_openid", "area_id", "platId");
            JsonObject points = Scenes.obj(Scenes.obj(s.data(), "cfmGamePoints"), String.valueOf(q.uuid));
            if (points.size() > 0) {
                out.add("game_point", points.deepCopy());
            }
            out.addProperty("result", points.size() > 0 ? 0 : 1);
            return Pb.toWire(QueryCFUserExtendInfoRsp.class, out);
        });
        // SUBCMD_QUERY_USER_COLLECTPOINT_RANK: the asker (data "cfmCollectors"[game_openid] or its "*") ranked by collect points
        // with the data's other collectors (his friends): the list, his place among them and the share of them he passes
        pb.on(13687, 20, body -> {
            QueryUserCollectPointRankReq q = WIRE.parseFrom(body, QueryUserCollectPointRankReq.class);
            JsonObject all = Scenes.obj(s.data(), "cfmCollectors");
            String me = all.has(q.game_openid) ? q.game_openid : "*";
            JsonObject self = Scenes.obj(all, me).deepCopy();
            List<JsonObject> rows = new ArrayList<>();
            rows.add(Scenes.with(self, "game_openid", q.game_openid));
            all.entrySet().stream().filter(e -> !e.getKey().equals(me) && !e.getKey().equals("*"))
                    .forEach(e -> rows.add(Scenes.with(e.getValue().getAsJsonObject().deepCopy(), "game_openid", e.getKey())));
            rows.sort((a, b) -> Integer.compare(b.get("collect_point_num").getAsInt(), a.get("collect_point_num").getAsInt()));
            JsonArray list = new JsonArray();
            rows.forEach(row -> list.add(Scenes.with(row, "rank", list.size() + 1)));
            long passed = rows.stream().filter(row -> row.get("collect_point_num").getAsInt() < self.get("collect_point_num").getAsInt()).count();
            JsonObject out = echo(q, "uuid", "client_type", "game_openid", "area_id", "platid", "rank_type");
            out.add("elem_list", list);
            out.add("self_collectpoint_info", self);
            out.add("selfrank_in_friends", self.get("rank"));
            out.addProperty("over_percent", rows.size() > 1 ? passed * 100 / (rows.size() - 1) : 0);
            out.addProperty("result", all.size() == 0 ? 1 : 0);
            return Pb.toWire(QueryUserCollectPointRankRsp.class, out);
        });
        // SUBCMD_SET_USER_MAIN_COLLECTOR: the owned badge (series_id, title_id) becomes the main one among the user's badges
        // (data "cfmBadges" titles[game_openid], his own copy of "*" from then on), as title_list.php then lists them; result 1 for
        // a badge he hasn't got
        pb.on(13687, 19, body -> {
            SetUserMainCollectorReq q = WIRE.parseFrom(body, SetUserMainCollectorReq.class);
            JsonObject titles = Scenes.obj(Scenes.obj(s.data(), "cfmBadges"), "titles");
            JsonElement mine = Scenes.keyedOrAny(titles, q.game_openid);
            boolean got = false;
            for (JsonElement e : mine == null ? new JsonArray() : mine.getAsJsonArray()) {
                got |= isBadge(e.getAsJsonObject(), q) && e.getAsJsonObject().get("is_get").getAsBoolean();
            }
            if (got) {
                titles.add(q.game_openid, mine.deepCopy());
                for (JsonElement e : titles.getAsJsonArray(q.game_openid)) {
                    e.getAsJsonObject().addProperty("is_main", isBadge(e.getAsJsonObject(), q));
                    Scenes.arr(e.getAsJsonObject(), "title_list").forEach(b -> b.getAsJsonObject().addProperty("is_main", isBadge(b.getAsJsonObject(), q)));
                }
            }
            return Pb.toWire(SetUserMainCollectorRsp.class, Scenes.with(new JsonObject(), "result", got ? 0 : 1));
        });
    }

    private static boolean isBadge(JsonObject badge, SetUserMainCollectorReq q) {
        return badge.get("series_id").getAsInt() == q.series_id && badge.get("title_id").getAsInt() == q.title_id;
    }

    /** The request's fields of these names, as the reply repeats them. */
    static JsonObject echo(Object req, String... names) throws Exception {
        JsonObject o = new JsonObject();
        for (String n : names) {
            Object v = req.getClass().getField(n).get(req);
            if (v != null) {
                o.add(n, GSON.toJsonTree(v instanceof okio.ByteString ? ((okio.ByteString) v).utf8() : v));
            }
        }
        return o;
    }

    private static int wealthOf(int itemType) {
        return itemType < 10 ? 1 : itemType < 18 ? 2 : 3;
    }
}
