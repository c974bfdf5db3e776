/*
 * Fetches extended profile data for one game account and exposes the reply's sub-records on a
 * Result: guild, ladder rank, collection, collect points and titles, weapon summary and game
 * points. The untyped base hooks cast their argument to UserExtendParam and pass it on to the
 * typed packRequest, parseResponse and buildRequestTag. packRequest serialises the param,
 * including get_flag, into a QueryCFUserExtendInfoReq. parseResponse decodes the reply. A missing
 * reply or code becomes -4, any other non-zero code gets a fixed message, and code 0 copies the
 * records. The cache key carries the "battle" prefix.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.CollectPointRankElem;
import com.tencent.protocol.cfm_game_proxy_protos.CollectPointTitleInfo;
import com.tencent.protocol.cfm_game_proxy_protos.GuildDetailInfo;
import com.tencent.protocol.cfm_game_proxy_protos.LadderMatchDetailInfo;
import com.tencent.protocol.cfm_game_proxy_protos.QueryCFUserExtendInfoReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryCFUserExtendInfoRsp;
import com.tencent.protocol.cfm_game_proxy_protos.UserCfMobileGamePoint;
import com.tencent.protocol.cfm_game_proxy_protos.UserCollectInfo;
import com.tencent.protocol.cfm_game_proxy_protos.UserSummaryWeaponInfo;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

public class MobileUserExtendInfoProtocol extends CFBasePBHttpProtocol {
    @Override
    protected ProtocolResult parseResult(Object o, Message message) {
        // Passing anything other than a UserExtendParam makes these casts throw
        // ClassCastException.
        return parseResponse((UserExtendParam) o, message);
    }

    @Override
    protected byte[] buildRequest(Object o) {
        return packRequest((UserExtendParam) o);
    }

    @Override
    protected String getRequestTag(Object o) {
        return buildRequestTag((UserExtendParam) o);
    }

    @Override
    protected String queryCache() {
        return String.format("%s|%s", "battle", super.queryCache());
    }

    protected String buildRequestTag(MobileUserExtendInfoProtocol.UserExtendParam param) {
        // Every request field goes into the tag. For example, uuid "u1", area 2, platform 1, flag
        // 3 and openid "o" give the cmd/subcmd hex prefix followed by "_u1_2_1_3_o", so requests
        // that differ only in getFlag still get distinct tags.
        return String.format("%04x_%02x_%s_%s_%s_%s_%s", getCmd4(), getSubcmd(), param.uuid,
                param.areaId, param.platId, param.getFlag, param.gameOpenid);
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_EXTEND_INFO.getValue();
    }

    protected byte[] packRequest(MobileUserExtendInfoProtocol.UserExtendParam param) {
        logDebug(String.format("[pack] param = %s", param));

        QueryCFUserExtendInfoReq.Builder builder = new QueryCFUserExtendInfoReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenid);
        builder.platId(param.platId);
        // getFlag is passed on unchanged. The code here does not check or interpret its value.
        builder.get_flag(param.getFlag);
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }

    protected Result parseResponse(MobileUserExtendInfoProtocol.UserExtendParam param, Message message) {
        MobileUserExtendInfoProtocol.Result result = new MobileUserExtendInfoProtocol.Result();
        QueryCFUserExtendInfoRsp rsp = null;
        try {
            rsp = WireProvider.getWire().parseFrom(message.payload, QueryCFUserExtendInfoRsp.class);
            // A null decode or absent code returns -4 with a fixed service-error message, before
            // any record is read.
            if (rsp == null || rsp.result== null) {
                result.result = -4;
                result.errMsg = "服务异常";
                return result;
            }
            result.result = rsp.result;
            // On a non-zero code every record field stays null, and a fixed failure message goes
            // into errMsg.
            if (rsp.result != 0) {
                result.result = rsp.result;
                result.errMsg = "拉取用户战队和段位信息!";
            } else {
                // On success each record is copied as it stands from the reply. Any record the
                // server left out stays null, so callers need a null check for each field.
                result.guildDetailInfo = rsp.guild_detail_info;
                result.ladderMatchDetailInfo = rsp.ladder_match_detail_info;
                result.collectPointRankElem = rsp.self_collectpoint_info;
                result.collectInfo = rsp.maincollectinfo;
                result.gamePoint = rsp.game_point;
                result.userSummaryWeaponInfo = rsp.self_userweaponinfo;
                result.collectPointTitleInfo = rsp.self_collectpointtitleinfo;
                logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
            }
        } catch (Exception e) {
            // A decode exception is only logged. The Result is returned with whatever was set
            // before the failure.
            TLog.printStackTrace(e);
        }
        return result;
    }

    public static class Result extends ProtocolResult {
        public String errorMsg;

        public GuildDetailInfo guildDetailInfo;
        public LadderMatchDetailInfo ladderMatchDetailInfo;
        public UserCollectInfo collectInfo;
        public CollectPointRankElem collectPointRankElem;
        public UserSummaryWeaponInfo userSummaryWeaponInfo;
        public UserCfMobileGamePoint gamePoint;
        public CollectPointTitleInfo collectPointTitleInfo;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", guildDetailInfo=" + guildDetailInfo +
                    ", ladderMatchDetailInfo=" + ladderMatchDetailInfo +
                    ", collectInfo=" + collectInfo +
                    ", collectPointRankElem=" + collectPointRankElem +
                    ", userSummaryWeaponInfo=" + userSummaryWeaponInfo +
                    ", gamePoint=" + gamePoint +
                    '}';
        }
    }

    public static class UserExtendParam {

        public String uuid;
        public String gameOpenid;
        public int areaId;
        public int platId;
        /**
         * Sent as get_flag and also part of the request tag, so different flags are tracked as
         * separate requests.
         */
        public int getFlag;

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", game_openid='" + gameOpenid + '\'' +
                    ", area_id=" + areaId +
                    ", platType=" + platId +
                    ", flag=" + getFlag +
                    '}';
        }
    }
}
