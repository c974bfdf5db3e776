/*
 * Fetches a player's aggregated history statistics for one game type from the game proxy server.
 * buildRequest sends the player identity, area, platform and gameType. On success, parseResult
 * unboxes the numeric statistics of the QueryUserHistoryTotalMatchInfoByTypeRsp into primitive
 * Result fields, copies the text fields through StringUtils.safeString, and keeps the per-mode
 * list as returned. On failure the Result carries the server's error text when it has any, and
 * otherwise a fixed message.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.HistoryTotalMatchInfoByModeInfo;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserHistoryTotalMatchInfoByTypeReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserHistoryTotalMatchInfoByTypeRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.List;

/**
 * 某模式的历史统计数据
 */
public class MobileBattleUserHistoryTotalMatchInfoByTypeProtocol extends CFBasePBHttpProtocol<MobileBattleUserHistoryTotalMatchInfoByTypeProtocol.TotalMatchInfoByTypeParam,
        MobileBattleUserHistoryTotalMatchInfoByTypeProtocol.Result> {

    /**
     * Same "battle|" prefix on the base cache key as the sibling battle protocols, so a base key K
     * is cached as "battle|K".
     */
    @Override
    protected String queryCache() {
        return String.format("%s|%s", "battle", super.queryCache());
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_HISTORY_TOTAL_MATCH_INFO_BY_TYPE.getValue();
    }

    /**
     * Unlike the player-only requests, this one also carries game_type from the param; the
     * terminal type is fixed to AndroidDoubi.
     */
    @Override
    protected byte[] buildRequest(TotalMatchInfoByTypeParam param) {
        logDebug(String.format("[pack] param = %s", param));
        QueryUserHistoryTotalMatchInfoByTypeReq.Builder builder = new QueryUserHistoryTotalMatchInfoByTypeReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenid);
        builder.game_type(param.gameType);
        builder.platId(param.platType);
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }

    /**
     * Result code 0 fills every statistic field, and any other code fills only result and errMsg.
     * A null response or null code gives -4 with a service-error message. An exception is logged,
     * and the Result is returned as newly built.
     */
    @Override
    protected Result parseResult(TotalMatchInfoByTypeParam param, Message message) {
        Result result = new Result();
        try {
            QueryUserHistoryTotalMatchInfoByTypeRsp resp = WireProvider.getWire().parseFrom(message.payload, QueryUserHistoryTotalMatchInfoByTypeRsp.class);
            if (resp != null && resp.result != null) {
                result.result = resp.result;
                if (resp.result != 0) {
                    result.result = resp.result;
                    // An empty server message falls back to the fixed text. For example, an
                    // error_msg of "busy" is kept as is, while an error_msg of "" gives the fixed
                    // failure text.
                    String errMsg = StringUtils.safeString(resp.error_msg);
                    result.errMsg = !TextUtils.isEmpty(errMsg) ? errMsg : "拉取数据失败!";
                } else {
                    // Rate fields from the response are stored under shorter names:
                    // grenade_kill_rate, head_shoot_rate and knife_kill_rate land in grenade_kill,
                    // head_shoot and knife_kill.
                    result.grenade_kill = NumberUtils.safeUnbox(resp.grenade_kill_rate);
                    result.total_match_num = NumberUtils.safeUnbox(resp.total_match_num);
                    result.head_shoot = NumberUtils.safeUnbox(resp.head_shoot_rate);
                    result.knife_kill = NumberUtils.safeUnbox(resp.knife_kill_rate);
                    result.k_d = NumberUtils.safeUnbox(resp.k_d);
                    result.win_rate = NumberUtils.safeUnbox(resp.win_rate);
                    result.pass_through_stars = NumberUtils.safeUnbox(resp.pass_through_stars);
                    result.current_pass_through = StringUtils.safeString(resp.current_pass_through);
                    // The per-mode list is stored without conversion, unlike the scalar fields
                    // around it, which all pass through safeUnbox or safeString.
                    result.historyTotalMatchByTypeInfoList = resp.history_total_match_info_by_mode_info;
                    result.total_kill_num = NumberUtils.safeUnbox(resp.total_kill_num);
                    result.total_win_num = NumberUtils.safeUnbox(resp.total_win_num);
                    result.top_score = NumberUtils.safeUnbox(resp.top_score);
                    result.avg_score = NumberUtils.safeUnbox(resp.avg_score);
                    result.game_type_title = StringUtils.safeString(resp.game_type_title);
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
     * Filled by parseResult. The int and float fields keep their Java default of 0, and the
     * reference fields stay null, unless the result code is 0.
     */
    public static class Result extends ProtocolResult {
        public String errorMsg;
        public int total_match_num;
        public float win_rate;
        public float k_d;
        public float head_shoot;
        public float grenade_kill;
        public float knife_kill;
        public int pass_through_stars;
        /**
         * Text of the current pass-through, copied through safeString; it sits next to
         * pass_through_stars.
         */
        public String current_pass_through;
        public List<HistoryTotalMatchInfoByModeInfo> historyTotalMatchByTypeInfoList;
        public int total_kill_num;
        public int total_win_num;
        public int top_score;
        public int avg_score;
        public String game_type_title;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", total_match_num=" + total_match_num +
                    ", win_rate=" + win_rate +
                    ", k_d=" + k_d +
                    ", head_shoot=" + head_shoot +
                    ", grenade_kill=" + grenade_kill +
                    ", knife_kill=" + knife_kill +
                    ", pass_through_stars=" + pass_through_stars +
                    ", current_pass_through='" + current_pass_through + '\'' +
                    ", historyTotalMatchByTypeInfoList=" + historyTotalMatchByTypeInfoList +
                    '}';
        }
    }

    /**
     * Input to buildRequest; gameType picks the mode whose totals are requested, and the other
     * fields identify the player.
     */
    public static class TotalMatchInfoByTypeParam {
        public String uuid;
        public String gameOpenid;
        public int areaId;
        public int gameType;
        public int platType;

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", game_openid='" + gameOpenid + '\'' +
                    ", area_id=" + areaId +
                    ", game_type=" + gameType +
                    ", platType=" + platType +
                    '}';
        }
    }
}
