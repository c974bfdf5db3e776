/*
 * Requests a player's current season id and season name from the battle proxy service, using
 * protobuf messages. Each framework-facing override casts its untyped argument to SeasonIdParam
 * and hands it to a typed helper. isValidParam gates the request, buildRequestKey builds the extra
 * URL parameter string and buildRequestBody encodes the request. parseResponse lets WireHelper
 * decode the reply and copies the two payload fields into a Result.
 */
package com.tencent.wegame.game_data.protocol;

import android.text.TextUtils;

import com.tencent.common.util.NumberUtils;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireHelper;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.GetPlayerCurrSeasonIdReq;
import com.tencent.wegame.game_data.pb.GetPlayerCurrSeasonIdRsp;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

public class GetPlayerCurrentSeasonIdProtocol extends BasePbHttpProtocol {

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_GET_CURRENT_SEASON_ID.getValue();
    }

    @Override
    protected byte[] encodeBody(Object obj) {
        // A param of any other type throws ClassCastException here, and the same holds for the
        // other casting overrides in this class.
        return buildRequestBody((SeasonIdParam) obj);
    }

    @Override
    protected ProtocolResult parseResult(byte[] body) {
        return parseResponse(body);
    }

    @Override
    public String getExtraUrlParams(Object param) {
        return buildRequestKey((SeasonIdParam) param);
    }

    @Override
    protected boolean checkParams(Object param) {
        return isValidParam((SeasonIdParam) param);
    }

    protected boolean isValidParam(SeasonIdParam param) {
        // TextUtils.isEmpty treats null as empty, so a null param, or an empty or null id, makes
        // the check fail instead of throwing.
        return param != null && !TextUtils.isEmpty(param.userId) && !TextUtils.isEmpty(param.roleId);
    }

    public String buildRequestKey(SeasonIdParam param) {
        // Joins command, subcommand and both ids with underscores. For example, if cmd were 3,
        // subcmd 7, userId "u1" and roleId "r2", the key would be "3_7_u1_r2".
        return getCmd() + "_" + getSubCmd() + "_" + param.userId + "_" + param.roleId;
    }

    protected byte[] buildRequestBody(SeasonIdParam param) {
        GetPlayerCurrSeasonIdReq.Builder builder = new GetPlayerCurrSeasonIdReq.Builder();
        // user_id takes a byte string, so userId is converted, while role_id is given the plain
        // string.
        builder.user_id(StringUtils.toByteString(param.userId));
        builder.role_id(param.roleId);
        GetPlayerCurrSeasonIdReq req = builder.build();
        return req.toByteArray();
    }

    protected GetPlayerCurrentSeasonIdProtocol.Result parseResponse(byte[] body) {
        return WireHelper.parseResponse(body, GetPlayerCurrSeasonIdRsp.class, GetPlayerCurrentSeasonIdProtocol.Result.class,
                new WireHelper.ParseCallback<GetPlayerCurrSeasonIdRsp, GetPlayerCurrentSeasonIdProtocol.Result>() {
                    @Override
                    public void onParsed(GetPlayerCurrSeasonIdRsp rsp, GetPlayerCurrentSeasonIdProtocol.Result result) {
                        // Only the two payload fields are set in this callback; the result code
                        // and message are left to WireHelper.parseResponse.
                        result.seasonId = NumberUtils.toInt(rsp.season_id);
                        result.seasonName = StringUtils.fromByteString(rsp.season_name);
                    }
                });
    }

    /**
     * Fields are public and mutable, so isValidParam checks whatever values they hold when it is
     * called, not only what the constructor set.
     */
    public static class SeasonIdParam {

        public String userId;
        public String roleId;

        public SeasonIdParam(String userId, String roleId) {
            this.userId = userId;
            this.roleId = roleId;
        }
    }

    /**
     * Adds the season id and the season name to the common result fields of ProtocolResult.
     */
    public static class Result extends ProtocolResult {

        public int seasonId;
        public String seasonName;
    }
}
