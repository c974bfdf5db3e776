/*
 * Requests a page of a player's friend ranking, under the battle proxy command and its
 * friends-rank subcommand, and decodes it without WireHelper. GetFriendRankParam is filled through
 * its public fields and passed to encodeBody. encodeBody casts it and copies user, zone, match
 * type, rank type, offset, steam id, role id and client type into a GetPlayerFriendsRankReq,
 * adding the device IP as an int. parseResponse parses the reply with the Wire instance from
 * WireProvider and reports failure through result and errMsg. Paging runs through offset: each
 * successful Result returns the next cursor and an is-finished flag.
 */
package com.tencent.wegame.game_data.protocol;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NetworkUtil;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.FriendRankInfo;
import com.tencent.wegame.game_data.pb.GetPlayerFriendsRankReq;
import com.tencent.wegame.game_data.pb.GetPlayerFriendsRankRsp;
import com.tencent.wegame.game_data.pb.PubgRankType;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_cmd_types;
import com.tencent.wegame.game_data.pb.pubg_battle_proxy_subcmd_types;

import java.util.List;

import okio.ByteString;

/*
 * 获取玩家好友排行榜
 */
public class GetFriendRankProtocol extends BasePbHttpProtocol {

    private static final String TAG = GetFriendRankProtocol.class.getSimpleName();

    public static class GetFriendRankParam {
        public String userId;
        public int zoneId;
        public int matchType;
        /**
         * May be null; encodeRequest then sends ranking type 0.
         */
        public PubgRankType rankType;
        /**
         * Paging cursor; a caller can pass the offset of an earlier Result to ask for the next
         * page.
         */
        public ByteString offset;

        public String steamId;
        public String roleId;
        public int clientType;

        @Override
        public String toString() {
            return "Param{" +
                    "userId='" + userId + '\'' +
                    ", zoneId=" + zoneId +
                    ", matchType=" + matchType +
                    ", rankType=" + rankType +
                    ", offset=" + offset +
                    ", streamId='" + steamId + '\'' +
                    ", roleId='" + roleId + '\'' +
                    ", clientType=" + clientType +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {
        public boolean isfinished;
        public ByteString offset;

        public FriendRankInfo selfRankInfo;
        public List<FriendRankInfo> friendRankList;
    }

    @Override
    protected byte[] encodeBody(Object param) {
        return encodeRequest((GetFriendRankParam)param);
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
        return pubg_battle_proxy_subcmd_types.SUBCMD_GET_FRIENDS_RANK.getValue();
    }

    protected byte[] encodeRequest(GetFriendRankParam param) {
        // Only logs the address in both string and int form; the value that is sent is read again
        // below.
        TLog.d(TAG, "client_ip="+NetworkUtil.getIpAddress()+ " intvalue="+NetworkUtil.getIpAddressInt());

        GetPlayerFriendsRankReq.Builder builder = new GetPlayerFriendsRankReq.Builder();
        builder.user_id(StringUtils.toByteString(param.userId));
        builder.zone_id(param.zoneId);
        builder.match_type(param.matchType);
        // A null rankType is sent as 0 instead of being dereferenced.
        builder.ranking_type(param.rankType == null ? 0: param.rankType.getValue());
        builder.offset(param.offset);
        builder.steam_id(StringUtils.toByteString(param.steamId));
        builder.role_id(StringUtils.toByteString(param.roleId));
        builder.client_type(param.clientType);
        // The client IP is read from the device at encode time and is not taken from the param.
        builder.client_ip(NetworkUtil.getIpAddressInt());

        GetPlayerFriendsRankReq req = builder.build();

        return req.toByteArray();
    }

    protected Result parseResponse(byte[] raw) {
        Result result = new Result();

        try {
            GetPlayerFriendsRankRsp rsp = WireProvider.getWire().parseFrom(raw, GetPlayerFriendsRankRsp.class);
            // A reply that decodes to null, or that has no result code, is reported as -4 with an
            // error message, and that message is logged.
            if (rsp == null || rsp.result == null) {
                result.result = -4;
                result.errMsg = "GetPlayerFriendsRankRsp Srv Failed";
                TLog.e(TAG, result.errMsg);
            } else {
                result.result = rsp.result.intValue();
                // A non-zero server code sets only errMsg; isfinished stays false, and offset,
                // selfRankInfo and friendRankList stay null.
                if (result.result != 0) {
                    result.errMsg = "GetPlayerFriendsRankRsp Srv Failed";
                } else {
                    // Only an is_finish of 1 counts as finished; 0 or any other value gives false.
                    result.isfinished = rsp.is_finish == 1 ? true : false;
                    result.offset = rsp.offset;
                    result.selfRankInfo = rsp.self_rank_info;
                    result.friendRankList = rsp.friend_rank_list;
                }
            }
        } catch (Exception e) {
            // A parse or decoding exception is only logged; the Result is returned with whatever
            // fields were set before it was thrown.
            TLog.printStackTrace(e);
        }

        return result;
    }
}
