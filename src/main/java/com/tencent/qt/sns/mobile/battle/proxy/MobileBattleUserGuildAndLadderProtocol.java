/*
 * Requests a user's guild details and ladder match details in one call to the game proxy server,
 * using the V2 subcommand. As in the sibling protocols, the untyped base-class hooks cast to Param
 * and delegate to packRequest, parseResponse and buildCacheKey. A code-0 reply fills both
 * guildDetailInfo and ladderMatchDetailInfo from the same response. Any other outcome leaves both
 * null and carries a code and message.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.GuildDetailInfo;
import com.tencent.protocol.cfm_game_proxy_protos.LadderMatchDetailInfo;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserGuildAndLadderMatchInfoV2Req;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserGuildAndLadderMatchInfoV2Rsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

public class MobileBattleUserGuildAndLadderProtocol extends CFBasePBHttpProtocol {
    public static class Param {
        public String uuid;
        public String gameOpenId;  //游戏openid
        public int areaId;     //游戏分区
        public int platType; //平台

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

    /**
     * Both detail fields are copied from a code-0 reply, and either may be null if the reply left
     * it out.
     */
    public static class Result extends ProtocolResult {
        public String errorMsg;
        public GuildDetailInfo guildDetailInfo;
        public LadderMatchDetailInfo ladderMatchDetailInfo;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", guildDetailInfo=" + guildDetailInfo +
                    ", ladderMatchDetailInfo=" + ladderMatchDetailInfo +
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
        // Adds the same "battle|" prefix as the other protocols in this package to the base value.
        return String.format("%s|%s", "battle", super.queryCache());
    }

    protected String buildCacheKey(Param param) {
        // The key is built from uuid, area and platform. gameOpenId is sent but not keyed, the
        // reverse of the statistics protocol, so two openids under one uuid, area and platform
        // share a tag.
        return String.format("%04x_%02x_%s_%d_%d", getCmd4(), getSubcmd(), param.uuid, param.areaId, param.platType);
    }


    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_GUILD_AND_LADDER_MATCH_INFO_V2.getValue();
    }

    protected byte[] packRequest(Param param) {
        logDebug(String.format("[pack] param = %s", param));
        QueryUserGuildAndLadderMatchInfoV2Req.Builder builder = new QueryUserGuildAndLadderMatchInfoV2Req.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenId);
        builder.platId(param.platType);
        // client_type is fixed to AndroidDoubi for every request, independent of Param.
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }


    /**
     * Code 0 copies both details. Any other code keeps the code and sets a fixed message about
     * fetching guild and ladder info. A null reply or missing code becomes -4 with a service-error
     * message. Exceptions are logged, not rethrown, so the caller always receives a Result.
     */
    protected Result parseResponse(Param param, Message message) {
        Result result = new Result();
        try {
            QueryUserGuildAndLadderMatchInfoV2Rsp response = WireProvider.getWire().parseFrom(message.payload, QueryUserGuildAndLadderMatchInfoV2Rsp.class);
            if (response != null && response.result != null) {
                result.result = response.result;
                if (response.result == 0) {
                    result.guildDetailInfo = response.guild_detail_info;
                    result.ladderMatchDetailInfo = response.ladder_match_detail_info;
                    logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
                } else {
                    result.result = response.result;
                    result.errMsg = "拉取用户战队和段位信息!";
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
