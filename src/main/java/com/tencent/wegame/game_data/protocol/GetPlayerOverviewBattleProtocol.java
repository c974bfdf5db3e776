/*
 * Fetches a player's battle overview, grouped by match type, from the battle proxy service. The
 * overrides cast the untyped argument to OverviewBattleParam and pass it to buildRequestBody or
 * buildRequestKey. parseResponse decodes the protobuf reply by hand into a Result that holds
 * either an error code and message or the list of per-match-type entries. There is no checkParams
 * override, so the param fields are not validated in this class.
 */
package com.tencent.wegame.game_data.protocol;

import com.tencent.common.log.TLog;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.GetPlayerOverviewBattleReq;
import com.tencent.wegame.game_data.pb.GetPlayerOverviewBattleRsp;
import com.tencent.wegame.game_data.pb.OverviewBattleByMatchType;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

import java.io.IOException;
import java.util.List;

public class GetPlayerOverviewBattleProtocol extends BasePbHttpProtocol {

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_GET_PLAYER_OVERVIEW_BATTLE.getValue();
    }

    @Override
    protected byte[] encodeBody(Object obj) {
        return buildRequestBody((OverviewBattleParam)obj);
    }

    @Override
    protected ProtocolResult parseResult(byte[] body) {
        return parseResponse(body);
    }

    @Override
    public String getExtraUrlParams(Object param) {
        return buildRequestKey((OverviewBattleParam)param);
    }

    public String buildRequestKey(OverviewBattleParam param) {
        // zoneId is part of the key as well as both ids, so the same player in two zones gets two
        // distinct keys.
        return getCmd() + "_" + getSubCmd() + "_" + param.userId + "_" + param.roleId + "_" + param.zoneId;
    }

    protected byte[] buildRequestBody(OverviewBattleParam param) {
        // Logs the whole param through OverviewBattleParam.toString, including both ids and the
        // zone.
        TLog.d("dirk|GetPlayerOverviewBattle", "param:" + param);
        GetPlayerOverviewBattleReq.Builder builder = new GetPlayerOverviewBattleReq.Builder();
        builder.user_id(StringUtils.toByteString(param.userId));
        builder.role_id(param.roleId);
        builder.zone_id(param.zoneId);
        return builder.build().toByteArray();
    }

    protected GetPlayerOverviewBattleProtocol.Result parseResponse(byte[] body) {

        // The returned Result is never null: it comes back even when decoding throws, so callers
        // have to inspect its result code.
        GetPlayerOverviewBattleProtocol.Result result = new GetPlayerOverviewBattleProtocol.Result();
        try {
            GetPlayerOverviewBattleRsp rsp = WireProvider.getWire().parseFrom(body, GetPlayerOverviewBattleRsp.class);
            // A missing response, or a response without a result code, is treated as a server
            // failure with code -4.
            if (rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if (result.result != 0) {
                    // For a non-zero code, the server's err_msg is used when present and a fixed
                    // fallback text otherwise; the list stays unset.
                    result.errMsg = rsp.err_msg != null? StringUtils.fromByteString(rsp.err_msg) : "GetPlayerOverviewBattleRsp Srv Failed";
                } else {
                    // On success, the list reference from the response object is stored as is.
                    result.overviewBattleByMatchTypeList = rsp.battle_match_list;
                    TLog.d("dirk|GetPlayerOverviewBattle", "Result:" + result.overviewBattleByMatchTypeList);
                }
            } else {
                result.result = -4;
                result.errMsg = "GetPlayerOverviewBattleRsp Srv Failed";
                TLog.e("dirk|GetPlayerOverviewBattle", result.errMsg);
            }
        } catch (IOException e) {
            TLog.printStackTrace(e);
        }

        return result;
    }

    public static class OverviewBattleParam {

        public OverviewBattleParam(String userId, String roleId, int zoneId) {
            this.userId = userId;
            this.roleId = roleId;
            this.zoneId = zoneId;
        }

        public String userId;
        public String roleId;
        public int zoneId;

        @Override
        public String toString() {
            return "Param{" +
                    "userId='" + userId + '\'' +
                    ", roleId='" + roleId + '\'' +
                    ", zoneId=" + zoneId +
                    '}';
        }
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing protocol;
     * parseResponse can create one because it is an instance method.
     */
    public class Result extends ProtocolResult {

        public List<OverviewBattleByMatchType> overviewBattleByMatchTypeList;

        @Override
        public String toString() {
            return "Result{" +
                    "overviewBattleByMatchTypeList=" + overviewBattleByMatchTypeList +
                    '}';
        }
    }
}
