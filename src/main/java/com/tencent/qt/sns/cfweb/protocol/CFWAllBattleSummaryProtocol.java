/*
 * Fetches a user's overall game summary in a single request. The caller fills an
 * AllBattleSummaryParam. The base protocol class calls buildRequest to serialize it into a
 * QueryUserGameInfoOverallReq, getRequestTag to key the request, and parseResult to turn the reply
 * into a Result holding a BattleSummary2. Requests go out under the game proxy command and the
 * overall-info subcommand, and the cache name carries a role-tab prefix.
 */
package com.tencent.qt.sns.cfweb.protocol;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfw_game_proxy_protos.BaseUseGameInfo;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserGameInfoOverallReq;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserGameInfoOverallRsp;
import com.tencent.protocol.cfw_game_proxy_protos.cfw_game_proxy_cmd_types;
import com.tencent.protocol.cfw_game_proxy_protos.cfw_game_proxy_subcmd_types;
import com.tencent.qt.sns.cfweb.protocol.info.BattleSummary2;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import okio.ByteString;

public class CFWAllBattleSummaryProtocol extends CFBasePBHttpProtocol {

    public static class Result extends ProtocolResult {

        /**
         * Stays null unless the server answered with result code 0.
         */
        public BattleSummary2 allBattleSummary;

        @Override
        public String toString() {
            return "Result{" +
                    "allBattleSummary=" + allBattleSummary +
                    '}';
        }
    }

    /**
     * Identifies the user whose summary is requested. clientType is sent in the request and is
     * part of the cache key, but toString leaves it out, so debug logs do not show it.
     */
    public static class AllBattleSummaryParam{
        public String uuid;
        public String gameOpenid;
        public int areaId;
        public int platType;
        public int clientType;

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

    @Override
    protected ProtocolResult parseResult(Object param, Message msg) {
        return parseResponse((CFWAllBattleSummaryProtocol.AllBattleSummaryParam) param, msg);
    }

    @Override
    protected byte[] buildRequest(Object param) {
        return packRequest((CFWAllBattleSummaryProtocol.AllBattleSummaryParam) param);
    }

    @Override
    protected String getRequestTag(Object param) {
        return cacheKey((CFWAllBattleSummaryProtocol.AllBattleSummaryParam) param);
    }

    /**
     * Prefixes the base cache name with "CFW_TAB_Role|", so a base value X becomes
     * "CFW_TAB_Role|X". The battle flow list, mode statistic and user info protocols use the same
     * prefix.
     */
    @Override
    protected String queryCache() {
        return String.format("%s|%s", "CFW_TAB_Role", super.queryCache());
    }

    /**
     * Command and subcommand print as zero-padded lowercase hex, and the other fields follow,
     * joined by underscores. A cmd of 26 and a subcmd of 5, with uuid "ab", openid "cd", area 1,
     * client 2 and plat 3, give "001a_05_ab_cd_1_2_3". A null uuid or openid prints as "null".
     */
    protected String cacheKey(AllBattleSummaryParam param) {
        return String.format("%04x_%02x_%s_%s_%d_%d_%d",
                this.getCmd4(), this.getSubcmd(), param.uuid, param.gameOpenid,
                param.areaId, param.clientType, param.platType);
    }

    @Override
    public int getCmd4() {
        return cfw_game_proxy_cmd_types.CMD_CFW_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfw_game_proxy_subcmd_types.SUBCMD_QUERY_USER_GAME_INFO_OVERALL.getValue();
    }

    protected byte[] packRequest(CFWAllBattleSummaryProtocol.AllBattleSummaryParam param) {
        logDebug(String.format("[pack] param = %s", param));
        // A null openid or uuid is sent as an empty value rather than left unset.
        BaseUseGameInfo userinfo = (new BaseUseGameInfo.Builder())
                .game_openid(param.gameOpenid != null ? param.gameOpenid : "")
                .uuid(param.uuid != null ? ByteString.encodeUtf8(param.uuid) : ByteString.encodeUtf8(""))
                .area_id(param.areaId)
                .plat_id(param.platType).build();

        return (new QueryUserGameInfoOverallReq.Builder())
            .user_info(userinfo)
            .client_type(param.clientType)
            .build()
            .toByteArray();
    }

    protected Result parseResponse(CFWAllBattleSummaryProtocol.AllBattleSummaryParam param,
                                           Message msg) {
        CFWAllBattleSummaryProtocol.Result result = new CFWAllBattleSummaryProtocol.Result();
        try {
            QueryUserGameInfoOverallRsp rsp =
                    WireProvider.getWire().parseFrom(msg.payload, QueryUserGameInfoOverallRsp.class);
            // A missing reply or missing result code gives code -4 with a service-error message. A
            // nonzero code is copied through with a fetch-failed message and leaves
            // allBattleSummary null. Only code 0 builds the summary.
            if(rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if(rsp.result != 0) {
                    result.result = rsp.result;
                    result.errMsg = "拉取数据失败!";
                } else {
                    result.allBattleSummary = new BattleSummary2(rsp);
                    logDebug(String.format("[unpack] %s(%s). param = %s",
                            result.result, result.errMsg, result));
                }
            } else {
                result.result = -4;
                result.errMsg = "服务异常";
            }
        } catch (Exception ex) {
            // An exception while parsing or building the summary is only logged. The caller still
            // gets the Result, holding whatever was set before the throw.
            TLog.printStackTrace(ex);
        }
        return result;
    }
}
