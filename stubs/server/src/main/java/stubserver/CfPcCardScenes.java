package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;
import com.tencent.protocol.cf_data_proxy_extra_protos.GetShaHaiBattleDataReq;
import com.tencent.protocol.cf_data_proxy_extra_protos.GetShaHaiBattleDataRsp;
import com.tencent.protocol.cf_data_proxy_extra_protos.GetShaHaiBattleFlushReq;
import com.tencent.protocol.cf_data_proxy_extra_protos.GetShaHaiBattleFlushRsp;
import com.tencent.protocol.cf_data_proxy_extra_protos.QueryCfWarehouseReq;
import com.tencent.protocol.cf_data_proxy_extra_protos.QueryCfWarehouseRsp;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryCFUserCashReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryCFUserCashRes;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryCFUserRankInfoReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryCFUserRankInfoRes;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryCFUserVipReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryCFUserVipRes;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryMyShowWealthReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryMyShowWealthRes;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryUserTodayGameInfoReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryUserTodayGameInfoRes;
import com.tencent.qt.base.protocol.member.herotime.GetFriendTimelineNewReq;
import com.tencent.qt.base.protocol.member.herotime.GetFriendTimelineNewRsp;
import com.tencent.qt.base.protocol.member.herotime.GetVideoTimelineReq;
import com.tencent.qt.base.protocol.member.herotime.GetVideoTimelineRsp;

import java.util.Map;
import java.util.Set;

import okio.ByteString;

/**
 * The CF PC profile's cards: data "cfPcProfile"{rank, vip, today, wealth, warehouse, shahai, shahaiStats}[uuid],
 * cash[uin][area_id] and videos[uin] (a key without an entry takes "*"). An account without one answers result 1.
 */
final class CfPcCardScenes {
    private static final Wire WIRE = new Wire();

    private CfPcCardScenes() {
    }

    static void registerPb(Pb pb, Scenes s) {
        // CMD_CF_DATA_PROXY / SUBCMD_QUERY_CF_USER_RANKINFO: rank[uuid] = item_list (one per mode)
        pb.on(1040, 40, body -> {
            QueryCFUserRankInfoReq q = WIRE.parseFrom(body, QueryCFUserRankInfoReq.class);
            JsonElement items = mine(s, "rank", str(q.uuid));
            JsonObject out = GameDataScenes.echo(q, "uuid", "area_id");
            out.add("item_list", items == null ? new JsonArray() : items);
            return answer(QueryCFUserRankInfoRes.class, out, items);
        });
        // SUBCMD_QUERY_CF_USER_VIP: vip[uuid] = {isvip, level, point, ...}
        pb.on(1040, 35, body -> {
            QueryCFUserVipReq q = WIRE.parseFrom(body, QueryCFUserVipReq.class);
            JsonElement vip = mine(s, "vip", q.uuid);
            return answer(QueryCFUserVipRes.class, vip == null ? new JsonObject() : vip.getAsJsonObject(), vip);
        });
        // SUBCMD_QUERY_USER_TODAY_GAMEINFO: today[uuid] = today_game_info, his stats of the day asked
        pb.on(1040, 13, body -> {
            QueryUserTodayGameInfoReq q = WIRE.parseFrom(body, QueryUserTodayGameInfoReq.class);
            JsonElement day = mine(s, "today", str(q.uuid));
            JsonObject out = GameDataScenes.echo(q, "uuid", "area_id");
            out.add("today_game_info", day);
            return answer(QueryUserTodayGameInfoRes.class, out, day);
        });
        // SUBCMD_QUERY_CF_USER_CASH: cash[uin or "*"][area_id] = the CF points
        pb.on(1040, 32, body -> {
            QueryCFUserCashReq q = WIRE.parseFrom(body, QueryCFUserCashReq.class);
            JsonElement areas = mine(s, "cash", String.valueOf(q.uin));
            JsonElement cash = areas == null ? null : areas.getAsJsonObject().get(String.valueOf(q.area_id));
            JsonObject out = GameDataScenes.echo(q, "uin", "area_id");
            out.addProperty("cash", cash == null ? 0 : cash.getAsInt());
            return answer(QueryCFUserCashRes.class, out, cash);
        });
        // SUBCMD_QUERY_CF_USER_SHOWWEALTH: wealth[uuid] = props_infos, each at its display pos
        pb.on(1040, 53, body -> {
            QueryMyShowWealthReq q = WIRE.parseFrom(body, QueryMyShowWealthReq.class);
            JsonElement props = mine(s, "wealth", str(q.uuid));
            JsonObject out = GameDataScenes.echo(q, "uuid", "area_id");
            out.add("props_infos", props == null ? new JsonArray() : props);
            return answer(QueryMyShowWealthRes.class, out, props);
        });
        // CMD_HEROTIMESVR / SUBCMD_GET_VIDEOTIMELINE: videos[uin or "*"], newest first; num of those
        // shared before begin_sec (all when 0), end_sec = the last one's share_time
        pb.on(1051, 1, body -> {
            GetVideoTimelineReq q = WIRE.parseFrom(body, GetVideoTimelineReq.class);
            JsonElement all = mine(s, "videos", String.valueOf(q.user_uin));
            int begin = q.begin_sec == null ? 0 : q.begin_sec, num = q.num == null ? 10 : q.num;
            JsonArray page = new JsonArray();
            for (JsonElement v : all == null ? new JsonArray() : all.getAsJsonArray()) {
                int t = v.getAsJsonObject().get("share_time").getAsInt();
                if ((begin == 0 || t < begin) && page.size() < num) {
                    page.add(v);
                }
            }
            JsonObject out = Scenes.with(new JsonObject(), "total_num", all == null ? 0 : all.getAsJsonArray().size());
            out.add("video_list", page);
            out.addProperty("end_sec", page.size() == 0 ? 0 : page.get(page.size() - 1).getAsJsonObject().get("share_time").getAsInt());
            return answer(GetVideoTimelineRsp.class, out, all);
        });
        // CMD_HEROTIMESVR / SUBCMD_GET_FRIENDVIDEO_NEW: of the user whose QQ number is user_uin, num friends' videos, per_num of
        // each (videos[the friend's QQ number or "*"], with his uin and CF uuid) and each one's count; one page (end_sec 0)
        pb.on(1051, 25, body -> {
            GetFriendTimelineNewReq q = WIRE.parseFrom(body, GetFriendTimelineNewReq.class);
            JsonArray friends = new JsonArray();
            for (Map.Entry<Long, JsonObject> u : s.users.entrySet()) {
                boolean first = q.begin_sec == null || q.begin_sec == 0;
                for (long id : first && Scenes.owns(u.getValue(), String.valueOf(q.user_uin)) ? Scenes.set(s.friends, u.getKey()) : Set.<Long>of()) {
                    JsonObject friend = s.user(id);
                    JsonElement his = mine(s, "videos", Scenes.str(friend, "qq"));
                    JsonArray all = his == null ? new JsonArray() : his.getAsJsonArray(), some = new JsonArray();
                    for (int i = 0; i < all.size() && i < (q.per_num == null ? 2 : q.per_num); i++) {
                        JsonObject v = Scenes.with(all.get(i).getAsJsonObject(), "uuid", Scenes.str(friend, "uuid"));
                        some.add(Scenes.with(v, "uin", Scenes.parse(Scenes.str(friend, "qq"))));
                    }
                    if (friends.size() < (q.num == null ? 10 : q.num)) {
                        friends.add(Scenes.with(Scenes.with(new JsonObject(), "info_list", some), "total_num", all.size()));
                    }
                }
            }
            JsonObject out = GameDataScenes.echo(q, "user_uin", "area_id");
            out.add("info_list", friends);
            out.addProperty("total_num", friends.size());
            out.addProperty("end_sec", 0);
            out.addProperty("end_usec", 0);
            return answer(GetFriendTimelineNewRsp.class, out, friends);
        });
        // CMD_CF_DATA_PROXY_EXTRA_SVR / SUBCMD_QUERY_BATTLE_FLUSH: shahai[uuid], newest first; pages of
        // limitnum (10) from index startpos, nextpos empty on the last page
        pb.on(13686, 7, body -> {
            GetShaHaiBattleFlushReq q = WIRE.parseFrom(body, GetShaHaiBattleFlushReq.class);
            JsonElement all = mine(s, "shahai", str(q.uuid));
            JsonArray list = all == null ? new JsonArray() : all.getAsJsonArray(), page = new JsonArray();
            int start = q.startpos == null || q.startpos.size() == 0 ? 0 : Integer.parseInt(q.startpos.utf8());
            int end = Math.min(list.size(), start + (q.limitnum == null ? 10 : q.limitnum));
            for (int i = start; i < end; i++) {
                page.add(list.get(i));
            }
            JsonObject out = Scenes.with(new JsonObject(), "nextpos", end < list.size() ? String.valueOf(end) : "");
            out.add("flushinfo", page);
            return answer(GetShaHaiBattleFlushRsp.class, out, all);
        });
        // SUBCMD_QUERY_CF_WAREHOUSE: warehouse[uuid] = props_infos, each of its wealth_type; item_num of those asked from
        // item_start, next_start left out on the last page
        pb.on(13686, 5, body -> {
            QueryCfWarehouseReq q = WIRE.parseFrom(body, QueryCfWarehouseReq.class);
            JsonElement all = mine(s, "warehouse", q.uuid);
            JsonArray mine = new JsonArray(), page = new JsonArray();
            for (JsonElement e : all == null ? new JsonArray() : all.getAsJsonArray()) {
                if (e.getAsJsonObject().get("wealth_type").getAsInt() == (q.wealth_type == null ? 0 : q.wealth_type)) {
                    mine.add(e);
                }
            }
            int start = q.item_start == null ? 0 : q.item_start, end = Math.min(mine.size(), start + (q.item_num == null ? 100 : q.item_num));
            for (int i = start; i < end; i++) {
                JsonObject item = mine.get(i).getAsJsonObject().deepCopy();
                item.remove("wealth_type"); // the data's, not the item's
                page.add(item);
            }
            JsonObject out = GameDataScenes.echo(q, "uuid", "area_id", "client_type", "wealth_type");
            if (end < mine.size()) {
                out.addProperty("next_start", end);
            }
            out.add("props_infos", page);
            return answer(QueryCfWarehouseRsp.class, out, all);
        });
        // SUBCMD_GET_SHAHAI_BATTLE_DATA: shahaiStats[uuid] = the mode's totals
        pb.on(13686, 6, body -> {
            GetShaHaiBattleDataReq q = WIRE.parseFrom(body, GetShaHaiBattleDataReq.class);
            JsonElement stats = mine(s, "shahaiStats", q.uuid);
            return answer(GetShaHaiBattleDataRsp.class, stats == null ? new JsonObject() : stats.getAsJsonObject(), stats);
        });
    }

    private static String str(ByteString b) {
        return b == null ? "" : b.utf8();
    }

    /** The entry of "cfPcProfile"[part] for key (or its "*" entry), a copy; null when neither. */
    private static JsonElement mine(Scenes s, String part, String key) {
        JsonObject all = Scenes.obj(Scenes.obj(s.data(), "cfPcProfile"), part);
        JsonElement e = Scenes.keyedOrAny(all, key == null ? "" : key);
        return e == null ? null : e.deepCopy();
    }

    private static <M extends Message> M answer(Class<M> type, JsonObject out, JsonElement found) throws Exception {
        out.addProperty("result", found == null ? 1 : 0);
        return Pb.toWire(type, out);
    }
}
