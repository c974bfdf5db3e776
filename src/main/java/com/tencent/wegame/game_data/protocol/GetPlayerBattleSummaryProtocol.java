/*
 * Fetches a player's overall battle summary, under the battle proxy command and its battle-summary
 * subcommand. GetPlayerBattleSummaryParam carries only a user id and a role id. checkParams
 * requires both to be non-empty, encodeRequest writes them into a GetPlayerBattleSummaryReq, and
 * buildCacheKey joins them with the command numbers. parseResponse decodes the reply through
 * WireHelper, whose callback copies battle_summary into Result.
 */
package com.tencent.wegame.game_data.protocol;

import android.text.TextUtils;

import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireHelper;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.BattleSummary;
import com.tencent.wegame.game_data.pb.GetPlayerBattleSummaryReq;
import com.tencent.wegame.game_data.pb.GetPlayerBattleSummaryRsp;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

/*
 * 获取玩家的综合战绩
 */
public class GetPlayerBattleSummaryProtocol extends BasePbHttpProtocol {

    public static class GetPlayerBattleSummaryParam {
        public String userId;
        public String roleId;

        public GetPlayerBattleSummaryParam(String userId, String roleId) {
            this.userId = userId;
            this.roleId = roleId;
        }
    }

    public static class Result extends ProtocolResult {
        public BattleSummary battleSummary;
    }

    @Override
    protected byte[] encodeBody(Object param) {
        return encodeRequest((GetPlayerBattleSummaryParam)param);
    }

    @Override
    protected ProtocolResult parseResult(byte[] raw) {
        return parseResponse(raw);
    }

    @Override
    public String getExtraUrlParams(Object param) {
        return buildCacheKey((GetPlayerBattleSummaryParam)param);
    }

    @Override
    protected boolean checkParams(Object param) {
        // A null argument passes the cast and is rejected by isParamValid; an argument of another
        // type throws ClassCastException.
        return isParamValid((GetPlayerBattleSummaryParam)param);
    }

    protected boolean isParamValid(GetPlayerBattleSummaryParam param) {
        // Fails for a null param or a null or empty id, since TextUtils.isEmpty covers both.
        return param != null && !TextUtils.isEmpty(param.userId) && !TextUtils.isEmpty(param.roleId);
    }

    public String buildCacheKey(GetPlayerBattleSummaryParam param) {
        // User u1 and role r9 give "<cmd>_<subCmd>_u1_r9", the same shape as the battle-list key;
        // the two differ only in the subcommand number.
        return getCmd() + "_" + getSubCmd() + "_" + param.userId + "_" + param.roleId;
    }

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_GET_PLAYER_BATTLE_SUMMARY.getValue();
    }

    protected byte[] encodeRequest(GetPlayerBattleSummaryParam param) {
        GetPlayerBattleSummaryReq.Builder builder = new GetPlayerBattleSummaryReq.Builder();
        builder.user_id(StringUtils.toByteString(param.userId));
        // The role id is sent as a String; only the user id becomes a ByteString.
        builder.role_id(param.roleId);

        GetPlayerBattleSummaryReq req = builder.build();

        return req.toByteArray();
    }

    protected Result parseResponse(byte[] raw) {
        Result result = WireHelper.parseResponse(raw, GetPlayerBattleSummaryRsp.class, Result.class, new WireHelper.ParseCallback<GetPlayerBattleSummaryRsp, Result>() {
            @Override
            public void onParsed(GetPlayerBattleSummaryRsp wireModel, Result result) {
                result.battleSummary = wireModel.battle_summary;
            }
        });
        return result;
    }
}
