/*
 * Requests a user's escape-mode match information from the game proxy server. This class uses the
 * generic, typed form of the base protocol, so buildRequest and parseResult take Param directly
 * without casts. It defines no buildCacheKey or getRequestTag. The request's uuid comes from the
 * current account via CfAccountHelper rather than from Param, and a code-0 reply yields one
 * EscapeModeInfo.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.EscapeModeInfo;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserHistoryEscapeModeMatchInfoReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserHistoryEscapeModeMatchInfoRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

public class MobileBattleUserEscapeModeMatchInfoProtocol extends CFBasePBHttpProtocol<MobileBattleUserEscapeModeMatchInfoProtocol.Param, MobileBattleUserEscapeModeMatchInfoProtocol.Result> {
    /**
     * Param has no uuid field. matchSeq and subGameType select the match and sub game type, and
     * every field is copied into the request unchanged.
     */
    public static class Param {
        public String gameOpenId;
        public int areaId;
        public int platType;
        public int matchSeq;
        public int subGameType;
        @Override
        public String toString() {
            return "Param{" +
                    "game_openid='" + gameOpenId + '\'' +
                    ", area_id=" + areaId +
                    ", plat_type=" + platType +
                    ", match_seq=" + matchSeq +
                    ", sub_game_type=" + subGameType +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {
        public EscapeModeInfo escapeModeInfo;

        @Override
        public String toString() {
            return "Result{" +
                    "escapeModeInfo=" + escapeModeInfo +
                    '}';
        }
    }

    @Override
    protected String queryCache() {
        // Adds the same "battle|" prefix as the sibling protocols to the base value.
        return String.format("%s|%s", "battle", super.queryCache());
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_HISTORY_ESCAPE_MODE_MATCH_INFO.getValue();
    }

    @Override
    protected byte[] buildRequest(final Param param) {
        logDebug(String.format("[pack] param = %s", param));
        QueryUserHistoryEscapeModeMatchInfoReq.Builder builder = new QueryUserHistoryEscapeModeMatchInfoReq.Builder();
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenId);
        builder.platid(param.platType);
        builder.match_seq(param.matchSeq);
        builder.sub_game_type(param.subGameType);
        // client_type is the literal 15 here, where the sibling protocols pass the value of
        // ClientTerminalType.AndroidDoubi.
        builder.client_type(15);
        // Read from the CfAccountHelper singleton when the request is built, so it reflects
        // whichever account is current at that moment.
        builder.uuid(CfAccountHelper.getInstance().getCfAccountUuid());
        return builder.build().toByteArray();
    }


    /**
     * Code 0 stores escapemodeinfo. Other codes keep the code and set a generic failure message. A
     * null reply or missing code yields -4. A parse exception is logged, and the Result is
     * returned as far as it was filled.
     */
    @Override
    protected Result parseResult(Param param, Message message) {
        Result result = new Result();
        try {
            QueryUserHistoryEscapeModeMatchInfoRsp response = WireProvider.getWire().parseFrom(message.payload, QueryUserHistoryEscapeModeMatchInfoRsp.class);
            if (response != null && response.result != null) {
                result.result = response.result;
                if (response.result == 0) {
                    result.escapeModeInfo = response.escapemodeinfo;
                    logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
                } else {
                    result.result = response.result;
                    result.errMsg = "拉取数据失败!";
                }
            } else {
                result.result = -4;
                result.errMsg = "服务异常";
            }
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
        return result;
    }
}
