package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.wire.Wire;
import com.tencent.qt.base.protocol.cf.cf_game_upload_protos.QueryBattleFlowReq;
import com.tencent.qt.base.protocol.cf.cf_game_upload_protos.QueryBattlelowRsp;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryUserHistoryGameInfoReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryUserHistoryGameInfoRes;

/** The CF PC role profile's zh pb: its career summary and its classic-mode battles. */
final class CfPcSummaryScenes {
    private CfPcSummaryScenes() {
    }

    static void registerPb(Pb pb, Scenes s) {
        // CMD_CF_DATA_PROXY / SUBCMD_QUERY_USER_HISTORY_GAMEINFO: data "cfPcHistory"[uuid] = {history_game_info}
        pb.on(1040, 14, body -> {
            QueryUserHistoryGameInfoReq q = new Wire().parseFrom(body, QueryUserHistoryGameInfoReq.class);
            JsonObject out = GameDataScenes.echo(q, "area_id", "uuid");
            JsonObject mine = Scenes.obj(Scenes.obj(s.data(), "cfPcHistory"), q.uuid == null ? "" : q.uuid.utf8());
            mine.entrySet().forEach(e -> out.add(e.getKey(), e.getValue().deepCopy()));
            out.addProperty("result", mine.size() > 0 ? 0 : 1);
            return Pb.toWire(QueryUserHistoryGameInfoRes.class, out);
        });
        // CMD_CF_GAME_UPLOAD / SUBCMD_QUERY_BATTLE_FLOW: data "cfPcBattles"[uuid] = game flows, newest first; the page offset..offset+limit
        pb.on(1097, 2, body -> {
            QueryBattleFlowReq q = new Wire().parseFrom(body, QueryBattleFlowReq.class);
            JsonArray all = Scenes.arr(Scenes.obj(s.data(), "cfPcBattles"), q.uuid == null ? "" : q.uuid);
            int offset = q.offset == null ? 0 : q.offset, limit = q.limit == null ? 0 : q.limit;
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(offset + limit, all.size()); i++) {
                page.add(all.get(i));
            }
            JsonObject out = GameDataScenes.echo(q, "area_id", "uuid", "offset", "limit");
            out.add("game_flows", page);
            out.addProperty("result", 0);
            return Pb.toWire(QueryBattlelowRsp.class, out);
        });
    }
}
