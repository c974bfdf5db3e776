/*
 * Builds and decodes the request that searches players by a list of role names, under the battle
 * proxy command and its search-by-name subcommand. A BtSearchPlayerByNameParam carries the
 * caller's user id and the names. encodeBody casts its argument to that type, converts every
 * string to a ByteString and serializes a BtSearchPlayerByNameReq. parseResult hands the raw reply
 * to WireHelper.parseResponse, whose callback copies the decoded player_list into
 * Result.playerProfileInfos. This protocol overrides neither checkParams nor getExtraUrlParams.
 */
package com.tencent.wegame.game_data.protocol;

import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireHelper;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.BtSearchPlayerByNameReq;
import com.tencent.wegame.game_data.pb.BtSearchPlayerByNameRsp;
import com.tencent.wegame.game_data.pb.PlayerProfileInfo;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/*
 *搜索战斗数据玩家
 */
public class BtSearchPlayerByNameProtocol extends BasePbHttpProtocol {

    /**
     * Input of encodeRequest. Its fields are private and are read directly by the enclosing
     * protocol, so the constructor is the only way to set them.
     */
    public static class BtSearchPlayerByNameParam {
        private String userId;
        private List<String> roleNameList;

        @Override
        public String toString() {
            return "Param{" +
                    "userId='" + userId + '\'' +
                    ", rolenamelist=" + roleNameList +
                    '}';
        }

        public BtSearchPlayerByNameParam(String userId, List<String> roleNameList) {
            this.userId = userId;
            this.roleNameList = roleNameList;
        }
    }

    public static class Result extends ProtocolResult {
        public List<PlayerProfileInfo> playerProfileInfos;

        @Override
        public String toString() {
            return "Result{" +
                    "infos=" + playerProfileInfos +
                    '}';
        }



    }

    @Override
    protected byte[] encodeBody(Object param) {
        // The cast throws ClassCastException if an object of any other type is passed.
        return encodeRequest((BtSearchPlayerByNameParam)param);
    }

    @Override
    protected ProtocolResult parseResult(byte[] raw) {
        return parseResponse(raw);
    }

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_BT_SEARCH_PLAYER_BYNAME.getValue();
    }

    protected byte[] encodeRequest(BtSearchPlayerByNameParam param) {
        BtSearchPlayerByNameReq.Builder builder = new BtSearchPlayerByNameReq.Builder();
        builder.user_id(StringUtils.toByteString(param.userId));

        // Names are converted one by one in list order, so the request lists them in the same
        // order; an empty list yields an empty search list.
        List<ByteString> searchList = new ArrayList<>();
        for (String roleName : param.roleNameList) {
            searchList.add(StringUtils.toByteString(roleName));
        }

        builder.search_role_name_list(searchList);
        BtSearchPlayerByNameReq req = builder.build();

        return req.toByteArray();
    }

    protected Result parseResponse(byte[] raw) {
        Result result = WireHelper.parseResponse(raw, BtSearchPlayerByNameRsp.class, Result.class, new WireHelper.ParseCallback<BtSearchPlayerByNameRsp, Result>() {
            @Override
            public void onParsed(BtSearchPlayerByNameRsp wireModel, BtSearchPlayerByNameProtocol.Result result) {
                // This is a plain reference assignment, so Result holds the same list object as
                // the decoded wire model.
                result.playerProfileInfos = wireModel.player_list;
            }
        });
        return result;
    }
}
