package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.wire.Wire;
import com.tencent.protocol.cfw_game_proxy_protos.BaseUseGameInfo;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserBattleflowListReq;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserBattleflowListRsp;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserGameInfoOverallReq;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserGameInfoOverallRsp;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserGameModeDetailReq;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserGameModeDetailRsp;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUerBasicinfoReq;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUerBasicinfoRsp;

/** The CF web-game role profile's zh pb (cfw_game_proxy): the role's overall summary and its battles. */
final class CfWebProfileScenes {
    private CfWebProfileScenes() {
    }

    static void registerPb(Pb pb, Scenes s) {
        // CMD_CFW_GAME_PROXY_SVR / SUBCMD_QUERY_USER_GAME_INFO_OVERALL: data "cfwRoles"[game_openid].overall; result 1 for an unknown role
        pb.on(13688, 2, body -> {
            QueryUserGameInfoOverallReq q = new Wire().parseFrom(body, QueryUserGameInfoOverallReq.class);
            JsonObject role = role(s, q.user_info), out = Scenes.obj(role, "overall").deepCopy();
            out.add("user_info", GameDataScenes.echo(q.user_info, "game_openid", "uuid", "area_id", "plat_id"));
            out.addProperty("result", role.size() > 0 ? 0 : 1);
            return Pb.toWire(QueryUserGameInfoOverallRsp.class, out);
        });
        // SUBCMD_QUERY_USER_BASICINFO: the role's game info (its message carries no fields); result 1 for an unknown role
        pb.on(13688, 1, body -> {
            QueryUerBasicinfoReq q = new Wire().parseFrom(body, QueryUerBasicinfoReq.class);
            JsonObject out = Scenes.with(new JsonObject(), "gameinfo", new JsonObject());
            out.addProperty("result", role(s, q.user_info).size() > 0 ? 0 : 1);
            return Pb.toWire(QueryUerBasicinfoRsp.class, out);
        });
        // SUBCMD_QUERY_USER_MODE_DETAIL: "cfwRoles"[game_openid].modes, the per-mode wins and losses
        pb.on(13688, 3, body -> {
            QueryUserGameModeDetailReq q = new Wire().parseFrom(body, QueryUserGameModeDetailReq.class);
            JsonObject out = new JsonObject();
            out.add("user_info", GameDataScenes.echo(q.user_info, "game_openid", "uuid", "area_id", "plat_id"));
            out.add("history_by_type_info", Scenes.arr(role(s, q.user_info), "modes"));
            out.addProperty("result", 0);
            return Pb.toWire(QueryUserGameModeDetailRsp.class, out);
        });
        // SUBCMD_QUERY_USER_BATTLEFLOW_LIST: "cfwRoles"[game_openid].battles, newest first; the page start..start+num, next_start -1 after the last
        pb.on(13688, 4, body -> {
            QueryUserBattleflowListReq q = new Wire().parseFrom(body, QueryUserBattleflowListReq.class);
            JsonArray all = Scenes.arr(role(s, q.user_info), "battles"), page = new JsonArray();
            int start = q.start == null ? 0 : q.start, end = Math.min(start + (q.num == null ? 0 : q.num), all.size());
            for (int i = start; i < end; i++) {
                page.add(all.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("user_info", GameDataScenes.echo(q.user_info, "game_openid", "uuid", "area_id", "plat_id"));
            out.add("battle_list", page);
            out.addProperty("next_start", end < all.size() ? end : -1);
            out.addProperty("result", 0);
            return Pb.toWire(QueryUserBattleflowListRsp.class, out);
        });
    }

    private static JsonObject role(Scenes s, BaseUseGameInfo user) {
        return Scenes.obj(Scenes.obj(s.data(), "cfwRoles"), user == null ? "" : user.game_openid);
    }
}
