/*
 * Fetches one page of a mobile-game user's match history and reports whether more pages remain.
 * Paging uses an opaque ByteString cursor: Param.offset is sent as start, and the reply's
 * next_start comes back as Result.offset for the next call. isFinish is set once next_start is
 * null or empty. Only the first page, where offset is null, gets a request tag. queryCache() is
 * prefixed with "battle|" ahead of the base value.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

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

/**
 * 手游战场流水
 */

public class MobileBattleFlowsProtocol extends CFBasePBHttpProtocol {

    @Override
    protected ProtocolResult parseResult(Object param, Message message) {
        return parseResponse((Param) param, message);
    }

    @Override
    protected byte[] buildRequest(Object param) {
        return packRequest((Param) param);
    }

    @Override
    protected String getRequestTag(Object param) {
        return formatKey((Param) param);
    }

    @Override
    protected String queryCache() {
        return String.format("%s|%s", "battle", super.queryCache());
    }

    protected String formatKey(Param param) {
        if(param.offset == null){
            // Both ids use %s and the three ints use %d. For example, cmd 0x12, subcmd 4, uuid
            // "u", openid "o", area 1, plat 2 and flag 0 give "0012_04_u_o_1_2_0".
            return String.format("%04x_%02x_%s_%s_%d_%d_%d",
                    getCmd4(), getSubcmd(), param.uuid, param.gameOpenid, param.areaId, param.platId, param.escapeModeFlag);
        } else {
            // A non-null cursor means a later page, and later pages get no tag.
            return null;
        }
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
        builder.game_openid(param.gameOpenid);
        builder.platid(param.platId);
        // On the first page the null offset is passed as start unchanged.
        builder.start(param.offset);
        builder.escape_mode_flag(param.escapeModeFlag);
        // The client type is always AndroidDoubi, whatever Param holds.
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        QueryUserHistoryMatchDetailInfoReq req = builder.build();
        return req.toByteArray();
    }

    protected Result parseResponse(Param param, Message message) {
        Result result = new Result();
        try {
            QueryUserHistoryMatchDetailInfoRsp res = WireProvider.getWire().parseFrom(message.payload, QueryUserHistoryMatchDetailInfoRsp.class);
            if (res == null || res.result == null) {
                result.result = -4;
                result.errMsg = "服务异常";
                return result;
            }
            // A non-zero server code is kept as the result rather than replaced by -4, and it
            // comes with a fixed retry message.
            result.result = res.result;
            if (res.result != 0) {
                result.result = res.result;
                result.errMsg = "拉取我的战绩失败，下拉加载重试！";
            } else {
                if (res.history_match_detail_info != null) {
                    // The reply's items are copied into the result's final list, so a null reply
                    // list just leaves it empty.
                    result.historyMatchDetailInfoList.addAll(res.history_match_detail_info);
                }
                // An empty ByteString ends paging just as a null one does.
                result.isFinish = res.next_start == null || res.next_start.size() == 0;
                result.offset = res.next_start;
                // The unpack log line is written only on success.
                logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
            }
        } catch (Exception e) {
            // Items added before a parse failure stay in the result.
            TLog.printStackTrace(e);
        }
        return result;
    }

    public static class Param {

        public String uuid;
        public String gameOpenid;
        public int areaId;
        public ByteString offset;
        public int platId;
        /**
         * Defaults to 0; this value is both sent and included in the first-page tag.
         */
        public int escapeModeFlag = 0;

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", game_openid='" + gameOpenid + '\'' +
                    ", area_id=" + areaId +
                    ", offset=" + offset +
                    ", platType=" + platId +
                    ", escapeModeFlag=" + escapeModeFlag +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {
        public String errorMsg;
        public boolean isFinish;
        public ByteString offset;
        @NonNull
        public final List<HistoryMatchDetailInfo> historyMatchDetailInfoList = new ArrayList<>();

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
}
