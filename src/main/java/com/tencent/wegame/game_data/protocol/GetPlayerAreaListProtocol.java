/*
 * Fetches a player's zone list together with the match-type list, under the battle proxy command
 * and its area-list subcommand. GetPlayerAreaListParam carries a user id, role id and filter type.
 * encodeRequest logs the param and writes all three fields into a GetPlayerAreaListReq, and
 * getExtraUrlParams turns the same three fields into a key. parseResponse decodes the reply with
 * the Wire instance from WireProvider, not WireHelper, so it sets result and errMsg itself and
 * prefers the server's own error text. With no checkParams override here, empty ids are not
 * rejected in this class.
 */
package com.tencent.wegame.game_data.protocol;

import com.tencent.common.log.TLog;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.GetPlayerAreaListReq;
import com.tencent.wegame.game_data.pb.GetPlayerAreaListRsp;
import com.tencent.wegame.game_data.pb.MatchTypeInfo;
import com.tencent.wegame.game_data.pb.ZoneIdInfo;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

import java.util.List;

/*
 * 获取玩家大区信息列表（包含大区列表、对战类型列表）
 */
public class GetPlayerAreaListProtocol extends BasePbHttpProtocol {

    public static class GetPlayerAreaListParam {
        // 玩家(登陆)ID
        public String userId;
        // 角色ID
        public String roleId;
        // 过滤类型
        public int filterType;

        public GetPlayerAreaListParam(String userId, String roleId, int filterType) {
            this.userId = userId;
            this.roleId = roleId;
            this.filterType = filterType;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "userId='" + userId + '\'' +
                    ", roleId='" + roleId + '\'' +
                    ", filterType=" + filterType +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {
        public List<MatchTypeInfo> matchTypeList;
        public List<ZoneIdInfo> zoneList;

        /**
         * Prints only zoneList; matchTypeList is left out of the string.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "zoneList=" + zoneList +
                    '}';
        }
    }

    @Override
    protected byte[] encodeBody(Object param) {
        return encodeRequest((GetPlayerAreaListParam)param);
    }

    @Override
    protected ProtocolResult parseResult(byte[] raw) {
        return parseResponse(raw);
    }

    @Override
    public String getExtraUrlParams(Object param) {
        // The cast throws ClassCastException for any argument that is not a
        // GetPlayerAreaListParam.
        return buildCacheKey((GetPlayerAreaListParam)param);
    }

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_GET_PLAYER_AREA_LIST.getValue();
    }

    public String buildCacheKey(GetPlayerAreaListParam param) {
        // The filter type is part of the key, so user u1, role r9 and filter 1 give
        // "<cmd>_<subCmd>_u1_r9_1".
        return getCmd() + "_" + getSubCmd() + "_" + param.userId + "_" + param.roleId + "_" + param.filterType;
    }

    protected byte[] encodeRequest(GetPlayerAreaListParam param) {
        // Logs the full param through its toString before encoding.
        TLog.d("sam|GetPlayerAreaListProtocol", "Param:" + param);
        GetPlayerAreaListReq.Builder builder = new GetPlayerAreaListReq.Builder();
        builder.user_id(StringUtils.toByteString(param.userId));
        builder.role_id(param.roleId);
        builder.filter_type(param.filterType);

        GetPlayerAreaListReq req = builder.build();

        return req.toByteArray();
    }


    protected Result parseResponse(byte[] raw) {
        Result result = new Result();

        try {
            GetPlayerAreaListRsp rsp = WireProvider.getWire().parseFrom(raw, GetPlayerAreaListRsp.class);
            // A reply that decodes to null or lacks its result code is reported as -4 and logged.
            if (rsp == null || rsp.result == null) {
                result.result = -4;
                result.errMsg = "GetPlayerAreaListRsp Srv Failed";
                TLog.e("sam|GetPlayerAreaListProtocol", result.errMsg);
            } else {
                result.result = rsp.result.intValue();
                if (result.result != 0) {
                    // A non-zero code takes the server's err_msg when present and falls back to a
                    // fixed text when it is null; both lists then stay null.
                    result.errMsg = (rsp.err_msg != null) ? StringUtils.fromByteString(rsp.err_msg) : "GetPlayerAreaListRsp Srv Failed";
                } else {
                    result.zoneList = rsp.zone_list;
                    result.matchTypeList = rsp.match_type_list;
                    TLog.d("sam|GetPlayerAreaListProtocol", "result: zoneList="+result.zoneList+" matchTypeList="+result.matchTypeList);
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged; the Result is returned as filled up to that point.
            TLog.printStackTrace(e);
        }

        return result;
    }
}
