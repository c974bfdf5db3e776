/*
 * Fetches a player's battle overview for one zone and match type, under the battle proxy command
 * and its overview-detail subcommand. GetBattleOverviewDetailParam carries a user id, role id,
 * zone id and match type. checkParams requires only the two ids to be non-empty, so zone and match
 * type pass unchecked, including 0. encodeRequest writes all four fields into a
 * GetPlayerOverviewBattleDetailReq, and buildCacheKey joins every one of them with the command
 * numbers. parseResponse decodes the reply through WireHelper and keeps its over_battle message.
 */
package com.tencent.wegame.game_data.protocol;

import android.text.TextUtils;

import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireHelper;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.GetPlayerOverviewBattleDetailReq;
import com.tencent.wegame.game_data.pb.GetPlayerOverviewBattleDetailRsp;
import com.tencent.wegame.game_data.pb.OverviewBattleByMatchType;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

/*
 * 获取玩家的战斗概况详情
 */
public class GetBattleOverviewDetailProtocol extends BasePbHttpProtocol {

    public static class GetBattleOverviewDetailParam {
        public String userId;
        public String roleId;
        public int zoneId;
        public int matchType;
        public GetBattleOverviewDetailParam(String userId, String roleId, int zoneId, int matchType) {
            this.userId = userId;
            this.roleId = roleId;
            this.zoneId = zoneId;
            this.matchType = matchType;
        }
    }

    public static class Result extends ProtocolResult {
        public OverviewBattleByMatchType matches;
    }

    @Override
    protected byte[] encodeBody(Object param) {
        return encodeRequest((GetBattleOverviewDetailParam)param);
    }

    @Override
    protected ProtocolResult parseResult(byte[] raw) {
        return parseResponse(raw);
    }

    @Override
    public String getExtraUrlParams(Object param) {
        return buildCacheKey((GetBattleOverviewDetailParam)param);
    }

    @Override
    protected boolean checkParams(Object param) {
        return isParamValid((GetBattleOverviewDetailParam)param);
    }

    protected boolean isParamValid(GetBattleOverviewDetailParam param) {
        // A null param, or a null or empty user or role id, fails the check; TextUtils.isEmpty
        // treats null and "" alike.
        return param != null && !TextUtils.isEmpty(param.userId) && !TextUtils.isEmpty(param.roleId);
    }

    public String buildCacheKey(GetBattleOverviewDetailParam param) {
        // All four inputs are in the key. For example, user u1, role r9, zone 2 and match type 3
        // give "<cmd>_<subCmd>_u1_r9_2_3", and a change in zone or match type yields a different
        // key.
        return getCmd() + "_" + getSubCmd() + "_" + param.userId + "_" + param.roleId + "_" + param.zoneId + "_" + param.matchType;
    }

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_GET_PLAYER_OVERVIEW_BATTLE_DETAIL.getValue();
    }

    protected byte[] encodeRequest(GetBattleOverviewDetailParam param) {
        GetPlayerOverviewBattleDetailReq.Builder builder = new GetPlayerOverviewBattleDetailReq.Builder();
        builder.user_id(StringUtils.toByteString(param.userId));
        // The role id goes in as a String, while the user id above is converted to a ByteString.
        builder.role_id(param.roleId);
        builder.zone_id(param.zoneId);
        builder.match_type(param.matchType);

        GetPlayerOverviewBattleDetailReq req = builder.build();

        return req.toByteArray();
    }

    protected Result parseResponse(byte[] raw) {
        Result result = WireHelper.parseResponse(raw, GetPlayerOverviewBattleDetailRsp.class, Result.class, new WireHelper.ParseCallback<GetPlayerOverviewBattleDetailRsp, Result>() {
            @Override
            public void onParsed(GetPlayerOverviewBattleDetailRsp wireModel, Result result) {
                result.matches = wireModel.over_battle;
            }
        });
        return result;
    }
}
