/*
 * Fetches a user's history game info for a uuid and area through the data-proxy command, storing
 * the returned HistoryGameInfo on the Param passed in. The overrides cast the key object to Param
 * and hand it to buildKey, packRequest or parseResponse. The Param is then returned as the result.
 * result is 0 only when the server reports 0 and also sends history info.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import android.support.annotation.NonNull;

import com.tencent.qt.base.common.StringUtils;
import com.tencent.qt.base.protocol.cf.cfdataproxy.HistoryGameInfo;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryUserHistoryGameInfoReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryUserHistoryGameInfoRes;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_cmd;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_subcmd;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import okio.ByteString;

public class PCGetBattleModeInfoProtocol extends CFBasePBHttpProtocol {
    @Override
    protected ProtocolResult parseResult(Object key, Message message) {
        return parseResponse((PCGetBattleModeInfoProtocol.Param) key, message);
    }

    @Override
    protected byte[] buildRequest(Object key) {
        return packRequest((PCGetBattleModeInfoProtocol.Param) key);
    }

    @Override
    protected String getRequestTag(Object object) {
        return buildKey((PCGetBattleModeInfoProtocol.Param) object);
    }

    protected String buildKey(PCGetBattleModeInfoProtocol.Param param) {
        // There is no paging, so uuid and area alone identify the request.
        return String.format("%04x_%02x_%s_%s",
                getCmd4(),
                getSubcmd(),
                param.uuid,
                param.areaId);
    }

    @Override
    public int getCmd4() {
        return cf_data_proxy_cmd.CMD_CF_DATA_PROXY.getValue();
    }

    @Override
    public int getSubcmd() {
        return cf_data_proxy_subcmd.SUBCMD_QUERY_USER_HISTORY_GAMEINFO.getValue();
    }

    protected byte[] packRequest(PCGetBattleModeInfoProtocol.Param param) {
        logDebug(String.format("[pack] param=%s", param));

        QueryUserHistoryGameInfoReq.Builder builder = new QueryUserHistoryGameInfoReq.Builder();

        // The uuid is sent as UTF-8 bytes in the request's uuid field.
        builder.uuid(ByteString.encodeUtf8(param.uuid))
                .area_id(param.areaId);

        return builder.build().toByteArray();
    }

    protected PCGetBattleModeInfoProtocol.Param parseResponse(PCGetBattleModeInfoProtocol.Param param, Message message) {
        // Stays -1 when parsing throws, when the response or its result code is null, or when
        // success arrives without history info.
        param.result = -1;
        try {
            QueryUserHistoryGameInfoRes response = WireProvider.getWire().parseFrom(message.payload, QueryUserHistoryGameInfoRes.class);
            if (response != null && response.result != null) {
                if (response.result == 0) {
                    fillHistoryInfo(param, response);
                    // A server success with no history_game_info is still treated as a failure:
                    // result stays -1 and an error is logged.
                    if (param.historyGameInfo != null) {
                        param.result = 0;
                    } else {
                        logError("[unpack] unexpected error: errorCode=0, but historyGameInfo is null");
                    }
                } else {
                    param.result = response.result;
                }
                // Copied whenever a response with a result code was parsed, on success as well as
                // on failure.
                param.errMsg = response.error_msg;
            }
        } catch (Exception e) {
            // The exception is only printed, and the Param comes back with result -1 and no
            // errMsg.
            e.printStackTrace();
        }

        logDebug(String.format("[unpack] %s(%s). param=%s", param.result, param.errMsg, param));

        return param;
    }

    private void fillHistoryInfo(PCGetBattleModeInfoProtocol.Param param, QueryUserHistoryGameInfoRes response) {
        // Stores the response's object directly; it is null when the server omitted the field.
        param.historyGameInfo = response.history_game_info;
    }

    public static class Param extends ProtocolResult {
        @NonNull
        public final String uuid;
        public final int areaId;
        /**
         * Null until a parse sets it.
         */
        public HistoryGameInfo historyGameInfo;

        public Param(String uuid, int areaId) {
            // A null uuid becomes an empty string, so the request and tag never carry null.
            this.uuid = StringUtils.nullToEmpty(uuid);
            this.areaId = areaId;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", areaId=" + areaId +
                    ", historyGameInfo=" + historyGameInfo +
                    '}';
        }
    }
}
