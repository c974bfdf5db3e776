/*
 * Fetches a player's classified summary data, made up of a summary object and a season match list,
 * from the game proxy server using the V2 request. The request takes area, openid, platform and
 * main game type from SummaryMatchInfoParam, but reads the uuid from the account helper singleton.
 * The uuid sent therefore depends on the account state at build time rather than on the param. On
 * success, parseResult returns the main and sub game types, the summary and the season list.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.EscapeModeSeasonMatchInfo;
import com.tencent.protocol.cfm_game_proxy_protos.HistoryClassifySummaryInfo;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserClassifySummaryMatchInfoV2Req;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserClassifySummaryMatchInfoV2Rsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.List;

/**
 * 获取CF综合数据
 */
public class MobileBattleUserSummaryMatchInfoProtocol extends CFBasePBHttpProtocol<MobileBattleUserSummaryMatchInfoProtocol.SummaryMatchInfoParam,
        MobileBattleUserSummaryMatchInfoProtocol.Result> {

    @Override
    protected String queryCache() {
        return String.format("%s|%s", "battle", super.queryCache());
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_CLASSIFY_SUMMARY_MATCH_INFO_V2.getValue();
    }

    /**
     * client_type is the literal 15 instead of the AndroidDoubi enum used by the sibling requests,
     * and platType goes into this V2 request's lowercase platid field.
     */
    @Override
    protected byte[] buildRequest(SummaryMatchInfoParam param) {
        logDebug(String.format("[pack] param = %s", param));
        QueryUserClassifySummaryMatchInfoV2Req.Builder builder = new QueryUserClassifySummaryMatchInfoV2Req.Builder();
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenid);
        builder.platid(param.platType);
        builder.main_game_type(param.gameType);
        builder.client_type(15);
        // The param has no uuid field, so the value is read from the account singleton each time a
        // request is built.
        builder.uuid(CfAccountHelper.getInstance().getCfAccountUuid());
        return builder.build().toByteArray();
    }

    /**
     * On code 0, both game types are unboxed, and the summary and season list are stored as
     * returned. A non-zero code sets a fixed failure message, a null response or null code gives
     * -4, and an exception is only logged.
     */
    @Override
    protected Result parseResult(SummaryMatchInfoParam param, Message message) {
        Result result = new Result();
        try {
            QueryUserClassifySummaryMatchInfoV2Rsp resp = WireProvider.getWire().parseFrom(message.payload, QueryUserClassifySummaryMatchInfoV2Rsp.class);
            if (resp != null && resp.result != null) {
                result.result = resp.result;
                if (resp.result != 0) {
                    result.result = resp.result;
                    result.errMsg = "拉取数据失败!";
                } else {
                    // The response's main_game_type is stored as game_type, next to sub_game_type.
                    result.game_type = NumberUtils.safeUnbox(resp.main_game_type);
                    result.sub_game_type = NumberUtils.safeUnbox(resp.sub_game_type);
                    result.historyClassifySummaryInfo = resp.summaryinfo;
                    result.seasonmatch_list = resp.seasonmatch_list;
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

    /**
     * Returns null rather than a tag built from the param, unlike the history report protocol,
     * whose tag encodes the player fields.
     */
    @Override
    protected String getRequestTag(SummaryMatchInfoParam summaryMatchInfoParam) {
        return null;
    }

    /**
     * game_type and sub_game_type stay 0, and the two objects stay null, unless the result code is
     * 0.
     */
    public static class Result extends ProtocolResult {

        public int game_type;
        public int sub_game_type;
        public HistoryClassifySummaryInfo historyClassifySummaryInfo;
        public List<EscapeModeSeasonMatchInfo> seasonmatch_list;

        @Override
        public String toString() {
            return "Result{" +
                    "game_type=" + game_type +
                    ", sub_game_type=" + sub_game_type +
                    ", historyClassifySummaryInfo=" + historyClassifySummaryInfo +
                    ", seasonmatch_list=" + seasonmatch_list +
                    '}';
        }
    }

    /**
     * gameType is sent as main_game_type; there is no uuid here because buildRequest takes it from
     * the account helper.
     */
    public static class SummaryMatchInfoParam {
        public String gameOpenid;
        public int areaId;
        public int platType;
        public int gameType;

        @Override
        public String toString() {
            return "Param{" +
                    "game_openid='" + gameOpenid + '\'' +
                    ", area_id=" + areaId +
                    ", plat_type=" + platType +
                    ", game_type=" + gameType  +
                    '}';
        }
    }
}
