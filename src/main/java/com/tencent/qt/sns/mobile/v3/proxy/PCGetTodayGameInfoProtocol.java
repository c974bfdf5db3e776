/*
 * Queries one user's game summary for a single day. A Param carries uuid, area and a Date in, and
 * the same object carries today_game_info, result and errMsg back. buildRequest formats the date
 * into a protobuf request under the data-proxy command and the today-game-info subcommand.
 * parseResult decodes the reply with Wire into that same Param, and getRequestTag keys requests by
 * command, user, area and day number.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import android.support.annotation.NonNull;

import com.tencent.qt.base.common.DateUtils2;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryUserTodayGameInfoReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryUserTodayGameInfoRes;
import com.tencent.qt.base.protocol.cf.cfdataproxy.TodayGameInfo;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_cmd;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_subcmd;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.Date;

import okio.ByteString;

public class PCGetTodayGameInfoProtocol extends CFBasePBHttpProtocol<PCGetTodayGameInfoProtocol.Param, PCGetTodayGameInfoProtocol.Param> {
    public static class Param extends ProtocolResult {
        public final int areaId;

        @NonNull
        public final String uuid;

        /**
         * Must not be null: both buildRequest and getRequestTag call getTime on it.
         */
        public final Date mTime;

        /**
         * Filled only by parseResult after a zero result code; otherwise it stays as it was.
         */
        public TodayGameInfo today_game_info;

        public Param(String uuid, int area_id, Date time) {
            // The uuid passes through StringUtils.nullToEmpty to keep its @NonNull mark.
            this.uuid = StringUtils.nullToEmpty(uuid);
            this.areaId = area_id;
            this.mTime = time;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Param{");
            sb.append("uuid='").append(uuid).append('\'');
            sb.append(", areaId=").append(areaId);
            sb.append(", todayGameInfo =").append(today_game_info);
            sb.append('}');
            return sb.toString();
        }

    }

    @Override
    public int getCmd4() {
        return cf_data_proxy_cmd.CMD_CF_DATA_PROXY.getValue();
    }

    @Override
    public int getSubcmd() {
        return cf_data_proxy_subcmd.SUBCMD_QUERY_USER_TODAY_GAMEINFO.getValue();
    }

    @Override
    protected byte[] buildRequest(Param param) {
        logDebug(String.format("[pack] param=%s", param));
        // The date goes out as a four-digit year, a month and a day with no separators, formatted
        // from mTime's epoch milliseconds.
        String date = DateUtils2.formatTime(param.mTime.getTime(),"yyyyMMdd");
        QueryUserTodayGameInfoReq.Builder builder = new QueryUserTodayGameInfoReq.Builder();
        // The uuid is sent as UTF-8 bytes.
        builder.uuid(ByteString.encodeUtf8(param.uuid)).area_id(param.areaId).date(date);
        return builder.build().toByteArray();
    }

    @Override
    protected Param parseResult(Param param, Message result) {
        // Starts at -1, so every path that misses a success assignment reports failure. These
        // paths are a parse exception, a null response or result code, or a zero code that comes
        // without today_game_info.
        param.result = -1;
        try {
            QueryUserTodayGameInfoRes res = WireProvider.getWire().parseFrom(result.payload, QueryUserTodayGameInfoRes.class);
            if (res != null && res.result != null) {
                if (res.result == 0) {
                    copyTodayGameInfo(param, res);
                    if (param.today_game_info != null) {
                        param.result = 0;
                    } else {
                        logError("[unpack] unexpected error: errorCode=0, but historyGameInfo is null");
                    }
                } else {
                    // A nonzero server code is passed through unchanged.
                    param.result = res.result;
                }
                // errMsg is copied whenever the reply has a result code, on success as well.
                param.errMsg = res.error_msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logDebug(String.format("[unpack] %s(%s). param=%s", param.result, param.errMsg, param));
        return param;
    }


    private void copyTodayGameInfo(Param param, QueryUserTodayGameInfoRes res) {
        param.today_game_info = res.today_game_info;
    }


    @Override
    protected String getRequestTag(Param param) {
        // "%04x" zero-pads the command to four hex digits and "%02x" pads the subcommand to two.
        // The last part divides epoch milliseconds by 86,400,000 (milliseconds per day), so times
        // in the same UTC day share a tag: 90,000,000 ms gives day 1, and so does 100,000,000 ms.
        return String.format("%04x_%02x_%s_%s_%s", getCmd4(), getSubcmd(), param.uuid, param.areaId, param.mTime.getTime() / 86400000L);
    }
}
