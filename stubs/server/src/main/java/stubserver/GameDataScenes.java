package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.wire.Wire;
import com.tencent.qt.base.protocol.cf.giftsvr_protos.GetCfbReq;
import com.tencent.qt.base.protocol.cf.giftsvr_protos.GetCfbRsp;
import com.tencent.qt.base.protocol.member.herotime.GetVideosInfoReq;
import com.tencent.qt.base.protocol.member.herotime.GetVideosInfoRsp;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCfmobileWarehouseReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCfmobileWarehouseRsp;

/** Game-data scenes of the CF warehouse/wiki, PUBG wiki, hero-time/lottery and Honor of Kings/DNF jobs. */
final class GameDataScenes {
    private static final Wire WIRE = new Wire();
    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

    static void register(Scenes s) {
        // DNF role card extras: data "dnfRoles"[roleId]
        s.on("/play/getdnfrole", r -> {
            JsonObject all = Scenes.obj(s.data(), "dnfRoles");
            if (!all.has(r.s("roleId"))) {
                throw new Scenes.Fail(-1, "no such role");
            }
            return all.get(r.s("roleId")).deepCopy();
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
