/*
 * Searches the battle proxy service for a player role by name. encodeBody casts to
 * PlayerSearchParam and encodes the user id and the searched name as byte strings. parseResponse
 * hands decoding to WireHelper with a callback that copies the found role's id, name and url into
 * Result. No parameter check or URL key override is present.
 */
package com.tencent.wegame.game_data.protocol;

import com.tencent.common.log.TLog;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireHelper;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.SearchPlayerByNameReq;
import com.tencent.wegame.game_data.pb.SearchPlayerByNameRsp;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

public class SearchPlayerByNameProtocol extends BasePbHttpProtocol {

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_SEARCH_PLAYER_BYNAME.getValue();
    }

    @Override
    protected byte[] encodeBody(Object obj) {
        return buildRequestBody((PlayerSearchParam) obj);
    }

    @Override
    protected ProtocolResult parseResult(byte[] body) {
        return parseResponse(body);
    }

    protected byte[] buildRequestBody(PlayerSearchParam param) {
        // Logs both param fields through PlayerSearchParam.toString.
        TLog.d("dirk|SearchPlayerByNameProto", "Param:" + param);
        SearchPlayerByNameReq.Builder builder = new SearchPlayerByNameReq.Builder();
        // Both strings are sent as byte strings, including the search name.
        builder.user_id(StringUtils.toByteString(param.userId));
        builder.search_role_name(StringUtils.toByteString(param.searchRoleName));
        return builder.build().toByteArray();
    }

    protected SearchPlayerByNameProtocol.Result parseResponse(byte[] body) {
        return WireHelper.parseResponse(body, SearchPlayerByNameRsp.class, SearchPlayerByNameProtocol.Result.class,
                new WireHelper.ParseCallback<SearchPlayerByNameRsp, SearchPlayerByNameProtocol.Result>() {
                    @Override
                    public void onParsed(SearchPlayerByNameRsp rsp, SearchPlayerByNameProtocol.Result result) {
                        // All three response fields arrive as byte strings and are turned into
                        // plain strings for Result.
                        result.roleId = StringUtils.fromByteString(rsp.search_role_id);
                        result.roleName = StringUtils.fromByteString(rsp.search_role_name);
                        result.roleUrl = StringUtils.fromByteString(rsp.search_role_url);
                    }
                });
    }

    /**
     * Fields are private and have no setters, so the no-argument constructor leaves both null, and
     * in this file only the two-argument constructor sets them.
     */
    public static class PlayerSearchParam {

        private String userId;
        private String searchRoleName;

        public PlayerSearchParam() {
        }

        public PlayerSearchParam(String userId, String searchRoleName) {
            this.userId = userId;
            this.searchRoleName = searchRoleName;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "userId='" + userId + '\'' +
                    ", searchRoleName='" + searchRoleName + '\'' +
                    '}';
        }
    }

    /**
     * toString shows only the three role fields, not the inherited result code or message.
     */
    public static class Result extends ProtocolResult {

        public String roleId;
        public String roleName;
        public String roleUrl;

        @Override
        public String toString() {
            return "Result{" +
                    "roleId='" + roleId + '\'' +
                    ", roleName='" + roleName + '\'' +
                    ", roleUrl='" + roleUrl + '\'' +
                    '}';
        }
    }
}
