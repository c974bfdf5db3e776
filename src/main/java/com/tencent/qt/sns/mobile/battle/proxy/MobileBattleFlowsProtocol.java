/*
 * Fetches one page of a user's match history from the game proxy server as a protobuf request. The
 * untyped base-class hooks buildRequest, parseResult and getRequestTag cast the param to Param and
 * hand it to packRequest, parseResponse and buildCacheKey. Paging uses an opaque ByteString
 * cursor. Param.offset is sent as start, and the response's next_start comes back as Result.offset
 * together with isFinish. Only the first page, which has a null offset, gets a request tag.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import android.support.annotation.NonNull;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.HistoryMatchDetailInfo;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserHistoryMatchDetailInfoReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserHistoryMatchDetailInfoRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class MobileBattleFlowsProtocol extends CFBasePBHttpProtocol {
    public static class Param {
        public String uuid;
        public String gameOpenId;
        public int areaId;
        /**
         * Paging cursor that is copied verbatim into the request's start field. Null asks for the
         * first page; any non-null value also makes buildCacheKey return null.
         */
        public ByteString offset;
        public int platType;
        public int escapeModeFlag = 0;

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", game_openid='" + gameOpenId + '\'' +
                    ", area_id=" + areaId +
                    ", offset=" + offset +
                    ", platType=" + platType +
                    ", escapeModeFlag=" + escapeModeFlag +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {

        /**
         * Final and created empty, so callers get a list rather than null even when the reply had
         * no entries or parsing failed.
         */
        @NonNull
        public final List<HistoryMatchDetailInfo> historyMatchDetailInfoList = new ArrayList<>();
        public String errorMsg;
        /**
         * True when next_start is absent or empty, meaning the server has no further page.
         */
        public boolean isFinish;
        public ByteString offset;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", isFinish=" + isFinish +
                    ", offset=" + offset +
                    ", historyMatchDetailInfoList=" + historyMatchDetailInfoList +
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
        return buildCacheKey((Param) param);
    }

    @Override
    protected String queryCache() {
        // Prefixes the base value with "battle|", so a base value of "x" becomes "battle|x".
        return String.format("%s|%s", "battle", super.queryCache());
    }

    protected String buildCacheKey(Param param) {
        // Returns null for every follow-up page, so only the first page is tagged. Otherwise the
        // key starts with the command and subcommand as zero-padded hex; for example, command 58
        // and subcommand 7 give 003a_07. escapeModeFlag is part of the key, so queries with and
        // without that flag are kept apart.
        return param.offset != null ? null :
                String.format("%04x_%02x_%s_%s_%d_%d_%d", getCmd4(), getSubcmd(), param.uuid, param.gameOpenId, param.areaId, param.platType, param.escapeModeFlag);
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_HISTORY_MATCH_DETAIL_INFO.getValue();
    }

    protected byte[] packRequest(Param param) {
        logDebug(String.format("[pack] param = %s", param));
        QueryUserHistoryMatchDetailInfoReq.Builder builder = new QueryUserHistoryMatchDetailInfoReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenId);
        builder.platid(param.platType);
        builder.start(param.offset);
        builder.escape_mode_flag(param.escapeModeFlag);
        // client_type does not come from Param; every request reports the AndroidDoubi terminal
        // type.
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }

    /**
     * Turns the payload into a Result in one of three ways. Code 0 copies the entries and the
     * cursor. A nonzero code keeps the code and picks a user-facing message. A missing reply or
     * missing code sets -4. If parsing throws, the trace is logged and the Result is returned with
     * only the fields set before the throw.
     */
    protected Result parseResponse(Param param, Message message) {
        Result result = new Result();
        try {
            QueryUserHistoryMatchDetailInfoRsp response = WireProvider.getWire().parseFrom(message.payload, QueryUserHistoryMatchDetailInfoRsp.class);
            if (response != null && response.result != null) {
                result.result = response.result;
                if (response.result == 0) {
                    if (response.history_match_detail_info != null) {
                        result.historyMatchDetailInfoList.addAll(response.history_match_detail_info);
                    }
                    // Example: a next_start of length 0 gives isFinish true, while offset is still
                    // set to that empty ByteString.
                    result.isFinish = response.next_start == null || response.next_start.size() == 0;
                    result.offset = response.next_start;
                    logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
                } else {
                    result.result = response.result;
                    // Code 2 gets its own message about not having played for a long time; any
                    // other nonzero code gets a generic pull-to-retry message.
                    if (result.result == 2) {
                        result.errMsg = "那么久没玩过一把游戏，我都不能忍了你还能忍？";
                    }else {
                        result.errMsg = "拉取我的战绩失败，下拉加载重试！";
                    }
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
