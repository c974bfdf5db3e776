/*
 * Requests one page of a player's battle list, under the battle proxy command and its battle-list
 * subcommand. A GetBattleListParam gives a user id, a role id and a paging offset. checkParams
 * rejects it unless both ids are non-empty, and encodeRequest writes all three into a
 * GetPlayerBattleListReq. getExtraUrlParams turns the param into a key of command, subcommand,
 * user id and role id. parseResponse decodes the reply through WireHelper and fills the battle
 * details, finish flag and next offset into Result.
 */
package com.tencent.wegame.game_data.protocol;

import android.text.TextUtils;

import com.tencent.common.util.NumberUtils;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireHelper;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.BattleDetail;
import com.tencent.wegame.game_data.pb.GetPlayerBattleListReq;
import com.tencent.wegame.game_data.pb.GetPlayerBattleListRsp;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

import java.util.List;

import okio.ByteString;

/*
 * 获取玩家的战斗对局列表协议
 */
public class GetBattleListProtocol extends BasePbHttpProtocol {

    public static class GetBattleListParam {
        public String userId;
        public String roleId;
        /**
         * Paging cursor, sent as is; a caller can pass the offset of an earlier Result to ask for
         * the following page.
         */
        public ByteString offset;

        public GetBattleListParam(String userId, String roleId, ByteString offset) {
            this.userId = userId;
            this.roleId = roleId;
            this.offset = offset;
        }
    }

    public static class Result extends ProtocolResult {
        public List<BattleDetail> battleDetails;
        /**
         * Holds NumberUtils.toInt of the reply's is_finish value as an int, not a boolean.
         */
        public int isFinished;
        public ByteString offset;
    }

    @Override
    protected byte[] encodeBody(Object param) {
        return encodeRequest((GetBattleListParam)param);
    }

    @Override
    protected ProtocolResult parseResult(byte[] raw) {
        return parseResponse(raw);
    }

    @Override
    public String getExtraUrlParams(Object param) {
        return buildCacheKey((GetBattleListParam)param);
    }

    @Override
    protected boolean checkParams(Object param) {
        // A null argument passes the cast and is rejected by isParamValid; an argument of another
        // type throws ClassCastException.
        return isParamValid((GetBattleListParam)param);
    }

    protected boolean isParamValid(GetBattleListParam param) {
        return param != null && !TextUtils.isEmpty(param.userId) && !TextUtils.isEmpty(param.roleId);
    }

    public String buildCacheKey(GetBattleListParam param) {
        // The offset is not part of the key, so user u1 and role r9 give "<cmd>_<subCmd>_u1_r9"
        // for every page of that list.
        return getCmd() + "_" + getSubCmd() + "_" + param.userId + "_" + param.roleId;
    }

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_GET_PALYER_BATTLE_LIST.getValue();
    }

    protected byte[] encodeRequest(GetBattleListParam param) {
        GetPlayerBattleListReq.Builder builder = new GetPlayerBattleListReq.Builder();
        builder.user_id(StringUtils.toByteString(param.userId));
        // Unlike user_id, the role id is set as a plain String and is not converted to a
        // ByteString.
        builder.role_id(param.roleId);
        builder.offset(param.offset);

        GetPlayerBattleListReq req = builder.build();

        return req.toByteArray();
    }

    protected Result parseResponse(byte[] raw) {
        Result result = WireHelper.parseResponse(raw, GetPlayerBattleListRsp.class, Result.class, new WireHelper.ParseCallback<GetPlayerBattleListRsp, Result>() {
            @Override
            public void onParsed(GetPlayerBattleListRsp wireModel, Result result) {
                result.battleDetails = wireModel.battle_detail_list;
                result.isFinished = NumberUtils.toInt(wireModel.is_finish);
                // This is the cursor for the following page, to be put into the next
                // GetBattleListParam.
                result.offset = wireModel.offset;
            }
        });
        return result;
    }
}
