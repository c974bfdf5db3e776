/*
 * Fetches one page of a player's gun ranking from the game proxy server. buildRequest packs a
 * GunsRankParam into a QueryUserGunsRankReq, and parseResult turns the QueryUserGunsRankRsp
 * payload into a Result holding the gun list, the next-page cursor and an end flag. Paging works
 * by copying Result.offset into the next GunsRankParam.offset, which is sent as the request's
 * start field, until isFinish is true.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.GunsRankInfo;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserGunsRankReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserGunsRankRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.List;

import okio.ByteString;

/**
 * 用户枪械排行信息
 */
public class MobileBattleUserGunsRankProtocol extends CFBasePBHttpProtocol<MobileBattleUserGunsRankProtocol.GunsRankParam,
        MobileBattleUserGunsRankProtocol.Result> {

    /**
     * Prefixes the base cache key with "battle|", so a base key of K becomes "battle|K"; the
     * sibling battle protocols use the same prefix.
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
     * The subcommand is what separates this query from the other game proxy queries, which share
     * the same getCmd4 value.
     */
    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_GUNS_RANK.getValue();
    }

    /**
     * Maps each param field onto the request, with offset sent as the start cursor and platType as
     * platId; the client terminal type is fixed to AndroidDoubi rather than taken from the param.
     */
    @Override
    protected byte[] buildRequest(GunsRankParam param) {
        logDebug(String.format("[pack] param = %s", param));
        QueryUserGunsRankReq.Builder builder = new QueryUserGunsRankReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenid);
        builder.gun_type(param.gunType);
        builder.data_dimensions(param.dataDimensions);
        builder.start(param.offset);
        builder.platId(param.platType);
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }

    /**
     * Any result code other than 0 is an error and gets a fixed message instead of server text. A
     * null response or null result code becomes -4 with a service-error message. A parse exception
     * is only logged, so the returned Result keeps the values it had when it was created.
     */
    @Override
    protected Result parseResult(GunsRankParam param, Message message) {
        Result result = new Result();
        try {
            QueryUserGunsRankRsp resp = WireProvider.getWire().parseFrom(message.payload, QueryUserGunsRankRsp.class);
            if (resp != null && resp.result != null) {
                result.result = resp.result;
                if (resp.result != 0) {
                    result.result = resp.result;
                    result.errMsg = "拉取枪械数据失败!";
                } else {
                    result.gunsRankInfoList = resp.gun_rank_list;
                    // next_start is stored unchanged as the cursor for the following page.
                    result.offset = resp.next_start;
                    // no next page offset means the list is complete
                    result.isFinish = resp.next_start == null;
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
     * Output of parseResult; gunsRankInfoList, offset and isFinish are only filled when the result
     * code is 0.
     */
    public static class Result extends ProtocolResult {
        public List<GunsRankInfo> gunsRankInfoList;
        public ByteString offset;
        public String errorMsg;
        public boolean isFinish;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", gunsRankInfoList=" + gunsRankInfoList +
                    '}';
        }
    }

    /**
     * Input to buildRequest; every field is copied into the request.
     */
    public static class GunsRankParam {
        public int platType;
        public String uuid;
        public String gameOpenid;
        public int areaId;
        public int gunType;
        /**
         * Opaque cursor taken from a previous Result.offset; the value used for the first page is
         * left to the caller.
         */
        public ByteString offset;
        public int dataDimensions;

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", game_openid='" + gameOpenid + '\'' +
                    ", area_id=" + areaId +
                    ", gun_type=" + gunType +
                    ", data_dimensions=" + dataDimensions +
                    ", offset=" +  offset +
                    ", platType=" + platType +
                    '}';
        }
    }
}
