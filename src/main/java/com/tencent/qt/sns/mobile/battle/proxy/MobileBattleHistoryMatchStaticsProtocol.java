/*
 * Requests a user's aggregate history-match statistics from the game proxy server and unpacks the
 * single statistics record in the reply. The untyped base-class hooks cast to Param and forward to
 * packRequest, parseResponse and buildCacheKey. queryCache adds the same "battle|" prefix as the
 * other protocols here. A failed call still yields a Result that carries either the server code or
 * -4, with a message.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserHistoryMatchStaticsInfoReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserHistoryMatchStaticsInfoRsp;
import com.tencent.protocol.cfm_game_proxy_protos.UserHistoryMatchStaticsInfo;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

public class MobileBattleHistoryMatchStaticsProtocol extends CFBasePBHttpProtocol {
    public static class Param {
        public String uuid;
        public String gameOpenId;
        public int areaId;
        public int platType;

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", game_openid='" + gameOpenId + '\'' +
                    ", area_id=" + areaId +
                    ", platType=" + platType +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {
        public String errorMsg;
        /**
         * Set only from a code-0 reply, and it may still be null if that reply omitted
         * match_statics_info.
         */
        public UserHistoryMatchStaticsInfo userHistoryMatchStaticsInfo;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", userHistoryMatchStaticsInfo=" + userHistoryMatchStaticsInfo +
                    '}';
        }
    }

    @Override
    protected ProtocolResult parseResult(Object param, Message message) {
        return parseResponse((Param) param, message);
    }

    @Override
    protected byte[] buildRequest(final Object param) {
        return packRequest((Param) param);
    }

    @Override
    protected String getRequestTag(final Object param) {
        return buildCacheKey((Param)param);
    }

    @Override
    protected String queryCache() {
        return String.format("%s|%s", "battle", super.queryCache());
    }

    protected String buildCacheKey(Param param) {
        // The key is built from game openid, area and platform. uuid is sent in the request but
        // left out of the key, so two uuids that share the same openid, area and platform get the
        // same tag.
        return String.format("%04x_%02x_%s_%d_%d", getCmd4(), getSubcmd(), param.gameOpenId, param.areaId, param.platType);
    }


    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_HISTORY_MATCH_STATICS_INFO.getValue();
    }

    protected byte[] packRequest(Param param) {
        logDebug(String.format("[pack] param = %s", param));
        QueryUserHistoryMatchStaticsInfoReq.Builder builder = new QueryUserHistoryMatchStaticsInfoReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenId);
        builder.platId(param.platType);
        // client_type is fixed to AndroidDoubi rather than taken from Param.
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }


    /**
     * Code 0 copies match_statics_info. A nonzero code keeps the code and sets a generic failure
     * message. A missing reply or missing code becomes -4 with a service-error message. A parse
     * exception is only logged, so the caller receives the Result as far as it was filled.
     */
    protected Result parseResponse(Param param, Message message) {
        Result result = new Result();
        try {
            QueryUserHistoryMatchStaticsInfoRsp response = WireProvider.getWire().parseFrom(message.payload, QueryUserHistoryMatchStaticsInfoRsp.class);
            if (response != null && response.result != null) {
                result.result = response.result;
                if (response.result == 0) {
                    result.userHistoryMatchStaticsInfo = response.match_statics_info;
                    logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
                } else {
                    result.result = response.result;
                    result.errMsg = "拉取用户历史战绩统计数据失败!";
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
