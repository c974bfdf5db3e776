/*
 * Lists the match types a player has for one season and zone, under the battle proxy command and
 * its match-type-by-season-zone subcommand. GetMatchTypeParam carries a user id, role id, season
 * id and zone id. checkParams requires only the two ids to be non-empty. encodeRequest writes all
 * four into a GetPlayerMatchTypeBySeasonZoneReq, and getExtraUrlParams returns a key built from
 * the command numbers and every param field. parseResponse decodes the reply through WireHelper
 * and copies match_type_list into Result.matchTypes.
 */
package com.tencent.wegame.game_data.protocol;

import android.text.TextUtils;

import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireHelper;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.GetPlayerMatchTypeBySeasonZoneReq;
import com.tencent.wegame.game_data.pb.GetPlayerMatchTypeBySeasonZoneRsp;
import com.tencent.wegame.game_data.pb.MatchTypeInfo;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

import java.util.List;

/*
 * 获取玩家的某赛季的某Zone的对战类型
 */
public class GetMatchTypeProtocol extends BasePbHttpProtocol {

    public static class GetMatchTypeParam {
        public String userId;
        public String roleId;
        public int seasonId;
        public int zoneId;

        public GetMatchTypeParam(String userId, String roleId, int seasonId, int zoneId) {
            this.userId = userId;
            this.roleId = roleId;
            this.seasonId = seasonId;
            this.zoneId = zoneId;
        }
    }

    public static class Result extends ProtocolResult {
        public List<MatchTypeInfo> matchTypes;
    }

    @Override
    protected byte[] encodeBody(Object param) {
        return encodeRequest((GetMatchTypeParam)param);
    }

    @Override
    protected ProtocolResult parseResult(byte[] raw) {
        return parseResponse(raw);
    }

    @Override
    public String getExtraUrlParams(Object param) {
        return buildCacheKey((GetMatchTypeParam)param);
    }

    @Override
    protected boolean checkParams(Object param) {
        // A null argument passes the cast and is rejected by isParamValid; an argument of another
        // type throws ClassCastException.
        return isParamValid((GetMatchTypeParam)param);
    }

    protected boolean isParamValid(GetMatchTypeParam param) {
        // Season and zone are not checked, so 0 or negative values are sent as given.
        return param != null && !TextUtils.isEmpty(param.userId) && !TextUtils.isEmpty(param.roleId);
    }

    public String buildCacheKey(GetMatchTypeParam param) {
        // Season and zone are part of the key, so user u1, role r9, season 5 and zone 2 give
        // "<cmd>_<subCmd>_u1_r9_5_2".
        return getCmd() + "_" + getSubCmd() + "_" + param.userId + "_" + param.roleId+ "_" + param.seasonId+ "_" + param.zoneId;
    }

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_GET_PLAYER_MATCH_TYPE_BY_SEASONZONE.getValue();
    }

    protected byte[] encodeRequest(GetMatchTypeParam param) {
        GetPlayerMatchTypeBySeasonZoneReq.Builder builder = new GetPlayerMatchTypeBySeasonZoneReq.Builder();
        builder.user_id(StringUtils.toByteString(param.userId));
        // The role id goes in as a String, while the user id is converted to a ByteString.
        builder.role_id(param.roleId);
        builder.season_id(param.seasonId);
        builder.zone_id(param.zoneId);

        GetPlayerMatchTypeBySeasonZoneReq req = builder.build();

        return req.toByteArray();
    }

    protected Result parseResponse(byte[] raw) {
        Result result = WireHelper.parseResponse(raw, GetPlayerMatchTypeBySeasonZoneRsp.class, Result.class, new WireHelper.ParseCallback<GetPlayerMatchTypeBySeasonZoneRsp, Result>() {
            @Override
            public void onParsed(GetPlayerMatchTypeBySeasonZoneRsp wireModel, Result result) {
                result.matchTypes = wireModel.match_type_list;
            }
        });
        return result;
    }
}
