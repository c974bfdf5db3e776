/*
 * Fetches today's friend ranking for a player from the game proxy server. buildRequest sends the
 * player's uuid, openid, area and platform with the terminal type fixed to AndroidDoubi.
 * parseResult returns the friend rank list from a successful
 * QueryUserTodayFriendMatchInfoReportRankRsp. Errors follow the same scheme as the sibling battle
 * protocols: a fixed message on a non-zero code, -4 when the response or its code is missing, and
 * a logged exception otherwise.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.FriendRankInfo;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserTodayFriendMatchInfoReportRankReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserTodayFriendMatchInfoReportRankRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.List;

/**
 * 好友信息
 */
public class MobileBattleUserTodayFriendMatchInfoRankProtocol extends CFBasePBHttpProtocol<MobileBattleUserTodayFriendMatchInfoRankProtocol.TodayFriendRankParam, MobileBattleUserTodayFriendMatchInfoRankProtocol.Result> {

    /**
     * The cache key becomes "battle|" followed by the base key.
     */
    @Override
    protected String queryCache() {
        return String.format("%s|%s", "battle", super.queryCache());
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    /**
     * This subcommand selects today's friend match ranking, while getCmd4 is the same game proxy
     * command the other battle protocols use.
     */
    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_TODAY_FRIEND_MATCH_INFO_REPORT_RANK.getValue();
    }

    @Override
    protected byte[] buildRequest(TodayFriendRankParam param) {
        logDebug(String.format("[pack] param = %s", param));
        QueryUserTodayFriendMatchInfoReportRankReq.Builder builder = new QueryUserTodayFriendMatchInfoReportRankReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenid);
        builder.platId(param.platType);
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }

    /**
     * Only result code 0 fills friendRankInfoList. The list stays null on every failure path,
     * including a parse exception, which is logged and swallowed.
     */
    @Override
    protected Result parseResult(TodayFriendRankParam param, Message message) {
        Result result = new Result();
        try {
            QueryUserTodayFriendMatchInfoReportRankRsp resp = WireProvider.getWire().parseFrom(message.payload, QueryUserTodayFriendMatchInfoReportRankRsp.class);
            if (resp != null && resp.result != null) {
                result.result = resp.result;
                if (resp.result != 0) {
                    result.result = resp.result;
                    result.errMsg = "拉取好友排行失败!";
                } else {
                    result.friendRankInfoList = resp.friend_rank_list;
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
     * Output of parseResult; callers should check result before reading friendRankInfoList, which
     * is null unless the code was 0.
     */
    public static class Result extends ProtocolResult {
        public List<FriendRankInfo> friendRankInfoList;
        public String errorMsg;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", friendRankInfoList=" + friendRankInfoList +
                    '}';
        }
    }

    /**
     * Input to buildRequest; each field is copied into the request, with platType sent as platId.
     */
    public static class TodayFriendRankParam {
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
