/*
 * Requests a user's match report for today and turns the reply into a Result. buildRequest copies
 * the fields of a TodayMatchParam into a QueryUserTodayMatchInfoReportReq and serialises it.
 * parseResult decodes the reply payload and chooses the outcome from the reply's result code. A
 * missing reply or code becomes -4. Any other non-zero code gets a fixed failure message. Code 0
 * copies the report object into Result. Both directions use the cmd and subcmd returned by getCmd4
 * and getSubcmd.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserTodayMatchInfoReportReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserTodayMatchInfoReportRsp;
import com.tencent.protocol.cfm_game_proxy_protos.UserTodayMatchInfoReport;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

public class MobileBattleUserTodayMatchInfoProtocol extends CFBasePBHttpProtocol<MobileBattleUserTodayMatchInfoProtocol.TodayMatchParam, MobileBattleUserTodayMatchInfoProtocol.Result> {
    @Override
    protected String queryCache() {
        // Puts "battle|" in front of the base cache key, so a base key "k" becomes "battle|k",
        // which keeps these entries apart from keys built by other protocols.
        return String.format("%s|%s", "battle", super.queryCache());
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_TODAY_MATCH_INFO_REPORT.getValue();
    }

    @Override
    protected byte[] buildRequest(MobileBattleUserTodayMatchInfoProtocol.TodayMatchParam param) {
        logDebug(String.format("[pack] param = %s", param));

        QueryUserTodayMatchInfoReportReq.Builder builder = new QueryUserTodayMatchInfoReportReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenid);
        builder.platId(param.platId);
        builder.self_or_friend(param.selfOrFriend);
        // The client type is always the AndroidDoubi terminal value, whatever the caller put in
        // the param.
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }

    @Override
    protected Result parseResult(TodayMatchParam param, Message message) {
        MobileBattleUserTodayMatchInfoProtocol.Result result = new MobileBattleUserTodayMatchInfoProtocol.Result();
        QueryUserTodayMatchInfoReportRsp rsp = null;
        try {
            rsp = WireProvider.getWire().parseFrom(message.payload, QueryUserTodayMatchInfoReportRsp.class);
            // A payload that decodes to null, or has no result code, counts as a service failure
            // with code -4. The method returns before reading any other field.
            if (rsp == null || rsp.result== null) {
                result.result = -4;
                result.errMsg = "服务异常";
                return result;
            }
            result.result = rsp.result;
            // On any non-zero code, userTodayMatchInfoReport stays null, so callers must check
            // result before they use the report.
            if (rsp.result != 0) {
                result.result = rsp.result;
                result.errMsg = "拉取今日战单失败!";
            } else {
                result.userTodayMatchInfoReport = rsp.user_today_match_info_report;
                logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
            }
        } catch (Exception e) {
            // A decode failure is only logged. The Result is returned with whatever had been set
            // before the exception.
            TLog.printStackTrace(e);
        }
        return result;
    }

    public static class Result extends ProtocolResult {

        public String errorMsg;

        public UserTodayMatchInfoReport userTodayMatchInfoReport;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", userTodayMatchInfoReport=" + userTodayMatchInfoReport +
                    '}';
        }
    }

    public static class TodayMatchParam {

        public String uuid;
        public String gameOpenid;
        public int areaId;
        public int platId;
        public int selfOrFriend;

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", game_openid='" + gameOpenid + '\'' +
                    ", area_id=" + areaId +
                    ", platType=" + platId +
                    ", self_or_friend=" + selfOrFriend +
                    '}';
        }
    }
}
