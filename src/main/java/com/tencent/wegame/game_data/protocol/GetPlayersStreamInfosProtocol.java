/*
 * Requests profile entries for a list of role ids from the battle proxy service. encodeBody casts
 * to PlayerProfilesParam and builds the protobuf request from its role list and client type.
 * parseResponse decodes the reply into a Result holding either the player list or an error code.
 * No URL key or parameter check is overridden here.
 */
package com.tencent.wegame.game_data.protocol;

import com.tencent.common.log.TLog;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.game_data.pb.BtGetPlayerProfileReq;
import com.tencent.wegame.game_data.pb.BtGetPlayerProfileRsp;
import com.tencent.wegame.game_data.pb.PlayerProfileInfo;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

import java.util.List;

import okio.ByteString;

public class GetPlayersStreamInfosProtocol extends BasePbHttpProtocol {

    private static final String TAG = GetPlayersStreamInfosProtocol.class.getSimpleName();

    @Override
    protected int getCmd() {
        return pubg_battle_proxy_cmd_types.CMD_PUBG_BATTLE_PROXY.getValue();
    }

    @Override
    protected int getSubCmd() {
        return pubg_battle_proxy_subcmd_types.SUBCMD_BT_GET_PLAYER_PROFILE.getValue();
    }

    @Override
    protected byte[] encodeBody(Object obj) {
        return buildRequestBody((PlayerProfilesParam)obj);
    }

    @Override
    protected ProtocolResult parseResult(byte[] body) {
        return parseResponse(body);
    }

    protected byte[] buildRequestBody(PlayerProfilesParam param) {

        BtGetPlayerProfileReq.Builder builder = new BtGetPlayerProfileReq.Builder();
        // PlayerProfilesParam has no constructor, so the caller must set both public fields first;
        // otherwise roleList stays null and clientType stays 0.
        builder.role_list(param.roleList);
        builder.client_type(param.clientType);
        return builder.build().toByteArray();
    }

    protected GetPlayersStreamInfosProtocol.Result parseResponse(byte[] body) {

        GetPlayersStreamInfosProtocol.Result result = new GetPlayersStreamInfosProtocol.Result();
        try {
            // Any exception thrown while decoding is caught below, not only IOException.
            BtGetPlayerProfileRsp rsp = WireProvider.getWire().parseFrom(body, BtGetPlayerProfileRsp.class);
            if (rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if (result.result != 0) {
                    // A non-zero server code gets a fixed message; any message from the server is
                    // not read.
                    result.errMsg = "GetPlayersStreamInfosProtocol Srv Failed";
                } else {
                    result.playerProfileInfos = rsp.player_list;
                }
            } else {
                // Code -4 marks a missing response or a missing result code, the same value the
                // overview battle protocol uses.
                result.result = -4;
                result.errMsg = "GetPlayersStreamInfosProtocol Srv Failed";
                TLog.e(TAG, result.errMsg);
            }
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
        return result;
    }

    public static class PlayerProfilesParam {

        public List<ByteString> roleList;
        public int clientType;

        @Override
        public String toString() {
            return "Param{" +
                    "roleList=" + roleList +
                    ", clientType=" + clientType +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {

        public List<PlayerProfileInfo> playerProfileInfos;
    }
}
