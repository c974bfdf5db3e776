/*
 * Sends the same history-game-info request as PCGetBattleModeInfoProtocol, using the same cmd,
 * subcmd and request fields. It also splits the returned HistoryGameInfo into six
 * PlayerBattleStats, one for each mode index 0 to 5. parseResponse calls fillHistoryAndModes,
 * which sets historyGameInfo and modeDataList on the caller's Param. result becomes 0 only when
 * the server reports 0 and sends history info.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import android.support.annotation.NonNull;

import com.tencent.qt.base.common.StringUtils;
import com.tencent.qt.base.protocol.cf.cfdataproxy.HistoryGameInfo;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryUserHistoryGameInfoReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryUserHistoryGameInfoRes;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_cmd;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_subcmd;
import com.tencent.qt.sns.db.card.PlayerBattleStats;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class PCGetHistoryGameInfoProtocol extends CFBasePBHttpProtocol {
    @Override
    protected ProtocolResult parseResult(Object key, Message message) {
        return parseResponse((Param) key, message);
    }

    @Override
    protected byte[] buildRequest(Object key) {
        return packRequest((Param) key);
    }

    @Override
    protected String getRequestTag(Object object) {
        return buildKey((Param) object);
    }

    protected String buildKey(Param param) {
        // The format, cmd and subcmd match PCGetBattleModeInfoProtocol, so both classes produce
        // identical tags for the same uuid and area.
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

    protected byte[] packRequest(Param param) {
        logDebug(String.format("[pack] param=%s", param));

        QueryUserHistoryGameInfoReq.Builder builder = new QueryUserHistoryGameInfoReq.Builder();

        builder.uuid(ByteString.encodeUtf8(param.uuid))
               .area_id(param.areaId);

        return builder.build().toByteArray();
    }

    protected Param parseResponse(Param param, Message message) {
        // Stays -1 on a parse exception, a null response or code, or a success without history
        // info.
        param.result = -1;
        try {
            QueryUserHistoryGameInfoRes response = WireProvider.getWire().parseFrom(message.payload, QueryUserHistoryGameInfoRes.class);
            if (response != null && response.result != null) {
                if (response.result == 0) {
                    fillHistoryAndModes(param, response);
                    // modeDataList has already been set by this point; it is an empty list when
                    // the history is null.
                    if (param.historyGameInfo != null) {
                        param.result = 0;
                    } else {
                        logError("[unpack] unexpected error: errorCode=0, but historyGameInfo is null");
                    }
                } else {
                    param.result = response.result;
                }
                // Copied whenever a response with a result code was parsed, including on success.
                param.errMsg = response.error_msg;
            }
        } catch (Exception e) {
            // The exception is only printed. historyGameInfo and modeDataList then keep their
            // earlier values, which are null on a new Param.
            e.printStackTrace();
        }

        logDebug(String.format("[unpack] %s(%s). param=%s", param.result, param.errMsg, param));

        return param;
    }

    private void fillHistoryAndModes(Param param, QueryUserHistoryGameInfoRes response) {
        param.historyGameInfo = response.history_game_info;

        // Sized for the six mode entries added below.
        List<PlayerBattleStats> modeDataList = new ArrayList<>(6);

        String uuid = param.uuid;
        int areaId = param.areaId;
        HistoryGameInfo historyGameInfo = param.historyGameInfo;
        // When the history is null, no stats are added and modeDataList ends up as an empty list
        // rather than null.
        if (param.historyGameInfo != null) {

            // The third argument is the mode index, assigned in fixed order: t fields go to 0, d
            // to 1, td to 2, h to 3, esp to 4 and tmd to 5. Each entry also carries the request's
            // uuid and area.
            PlayerBattleStats stats_bathroyale = new PlayerBattleStats(uuid, areaId, 0);
            {
                stats_bathroyale.winCount = historyGameInfo.t_win;
                // Draw counts are set to 0 for every mode; only the win and lose counts come from
                // the response.
                stats_bathroyale.drawCount = 0;
                stats_bathroyale.lostCount = historyGameInfo.t_lose;
                modeDataList.add(stats_bathroyale);
            }

            PlayerBattleStats stats_team = new PlayerBattleStats(uuid, areaId, 1);
            {
                stats_team.winCount = historyGameInfo.d_win;
                stats_team.drawCount = 0;
                stats_team.lostCount = historyGameInfo.d_lose;
                modeDataList.add(stats_team);
            }

            PlayerBattleStats stats_teamdeath = new PlayerBattleStats(uuid, areaId, 2);
            {
                stats_teamdeath.winCount = historyGameInfo.td_win;
                stats_teamdeath.drawCount = 0;
                stats_teamdeath.lostCount = historyGameInfo.td_lose;
                modeDataList.add(stats_teamdeath);
            }

            PlayerBattleStats stats_h = new PlayerBattleStats(uuid, areaId, 3);
            {
                stats_h.winCount = historyGameInfo.h_win;
                stats_h.drawCount = 0;
                stats_h.lostCount = historyGameInfo.h_lose;
                modeDataList.add(stats_h);
            }

            PlayerBattleStats stats_esp = new PlayerBattleStats(uuid, areaId, 4);
            {
                stats_esp.winCount = historyGameInfo.esp_win;
                stats_esp.drawCount = 0;
                stats_esp.lostCount = historyGameInfo.esp_lose;
                modeDataList.add(stats_esp);
            }

            PlayerBattleStats stats_tmd = new PlayerBattleStats(uuid, areaId, 5);
            {
                stats_tmd.winCount = historyGameInfo.tmd_win;
                stats_tmd.drawCount = 0;
                stats_tmd.lostCount = historyGameInfo.tmd_lose;
                modeDataList.add(stats_tmd);
            }
        }

        // A new list replaces any earlier one, so a reused Param never mixes results from two
        // responses.
        param.modeDataList = modeDataList;
    }

    public static class Param extends ProtocolResult {
        @NonNull
        public final String uuid;
        public final int areaId;
        /**
         * Null until a parse reaches fillHistoryAndModes.
         */
        public HistoryGameInfo historyGameInfo;
        /**
         * Null until a parse reaches fillHistoryAndModes; toString omits it.
         */
        public List<PlayerBattleStats> modeDataList;

        public Param(String uuid, int areaId) {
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
