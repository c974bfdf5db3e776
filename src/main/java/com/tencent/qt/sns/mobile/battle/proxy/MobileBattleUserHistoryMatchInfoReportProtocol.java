/*
 * Fetches a player's history match report list from the game proxy server. The class extends the
 * base protocol without type arguments, so buildRequest, parseResult and getRequestTag receive
 * Object and cast it to HistoryMatchInfoParam; passing any other type throws ClassCastException.
 * The request tag is built from the command pair plus the player's uuid, openid, area and
 * platform. parseResult yields a Result that carries the report list on success.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.HistoryMatchInfoReport;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserHistoryMatchInfoReportReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserHistoryMatchInfoReportRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.List;

/**
 * 历史战报数据
 */
public class MobileBattleUserHistoryMatchInfoReportProtocol extends CFBasePBHttpProtocol {
    @Override
    protected String queryCache() {
        return String.format("%s|%s", "battle", super.queryCache());
    }

    /**
     * The tag comes from buildKey, so two requests for the same player, area and platform get
     * equal tags.
     */
    @Override
    protected String getRequestTag(Object o) {
        return buildKey((HistoryMatchInfoParam) o);
    }

    /**
     * Command and subcommand are written in hex, padded to at least 4 and 2 digits, followed by
     * the param fields as text or decimal. For example, cmd4 0x3ab, subcmd 5, uuid "u", openid
     * "o", area 1 and platform 2 give "03ab_05_u_o_1_2". A null uuid or openid appears as "null".
     */
    protected String buildKey(MobileBattleUserHistoryMatchInfoReportProtocol.HistoryMatchInfoParam request) {
        return String.format("%04x_%02x_%s_%s_%d_%d", getCmd4(), getSubcmd(), request.uuid, request.gameOpenid, request.areaId, request.platType);
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_HISTORY_MATCH_INFO_REPORT.getValue();
    }

    /**
     * Only identity and platform fields are sent, and the client terminal type is fixed to
     * AndroidDoubi.
     */
    @Override
    protected byte[] buildRequest(Object o) {
        HistoryMatchInfoParam param = (HistoryMatchInfoParam) o;
        logDebug(String.format("[pack] param = %s", param));
        QueryUserHistoryMatchInfoReportReq.Builder builder = new QueryUserHistoryMatchInfoReportReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenid);
        builder.platId(param.platType);
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }

    /**
     * The cast happens before the try block, so a wrong parameter type propagates instead of being
     * logged. Non-zero result codes get a fixed failure message, and a missing response or code
     * becomes -4. Parse exceptions are logged and leave the fresh Result as built.
     */
    @Override
    protected Result parseResult(Object o, Message message) {
        HistoryMatchInfoParam param = (HistoryMatchInfoParam) o;
        Result result = new Result();
        try {
            QueryUserHistoryMatchInfoReportRsp resp = WireProvider.getWire().parseFrom(message.payload, QueryUserHistoryMatchInfoReportRsp.class);
            if (resp != null && resp.result != null) {
                result.result = resp.result;
                if (resp.result != 0) {
                    result.result = resp.result;
                    result.errMsg = "拉取历史战单数据失败!";
                } else {
                    // The report list is filled only on code 0; on every other path it stays null.
                    result.historyMatchInfoReportList = resp.history_rank_list;
                    logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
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

    public static class Result extends ProtocolResult {
        public List<HistoryMatchInfoReport> historyMatchInfoReportList;
        public String errorMsg;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", historyMatchInfoReportList=" + historyMatchInfoReportList +
                    '}';
        }
    }

    /**
     * Player identity used both for the request body and for the request tag; all four fields feed
     * buildKey.
     */
    public static class HistoryMatchInfoParam {
        public String uuid;
        public String gameOpenid;
        public int areaId;
        public int platType;

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", game_openid='" + gameOpenid + '\'' +
                    ", area_id=" + areaId +
                    ", platType=" + platType +
                    '}';
        }
    }
}
