/*
 * Asks the follow server for the follower counts of several users at once and returns them keyed
 * by user id. buildRequest sends each string in Param.mUins as a UTF-8 ByteString, with the fixed
 * game id and source 0. parseResult turns followed_num_list into a map from user id text to count.
 * A non-zero server result passes its code and message through, and an IOException gives -1.
 */
package com.tencent.qt.sns.activity.user.hero.proxy;

import com.tencent.qt.base.protocol.member.herotime.follow.FollowedNum;
import com.tencent.qt.base.protocol.member.herotime.follow.GetFollowedNumReq;
import com.tencent.qt.base.protocol.member.herotime.follow.GetFollowedNumRsp;
import com.tencent.qt.base.protocol.member.herotime.follow.user_follow_svr_cmd;
import com.tencent.qt.base.protocol.member.herotime.follow.user_follow_svr_subcmd;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okio.ByteString;

/**
 * 用户关注协议
 */
public class GetFollowCountProtocol extends CFBasePBHttpProtocol<GetFollowCountProtocol.Param, GetFollowCountProtocol.Result> {

    @Override
    protected int getCmd4() {
        return user_follow_svr_cmd.CMD_USER_FOLLOW_SVR.getValue();
    }

    @Override
    protected int getSubcmd() {
        return user_follow_svr_subcmd.SUBCMD_GET_FOLLOWED_NUM.getValue();
    }

    @Override
    protected byte[] buildRequest(GetFollowCountProtocol.Param param) {
        GetFollowedNumReq.Builder req = new GetFollowedNumReq.Builder();
        List<ByteString> ids = new ArrayList<ByteString>();
        // mUins starts as an empty list, so a param with no ids added sends an empty id list.
        for (String uin : param.mUins) {
            ids.add(ByteString.encodeUtf8(uin));
        }
        req.game_id(2104833);
        req.source(0);
        req.user_id_list(ids);
        return req.build().toByteArray();
    }

    @Override
    protected GetFollowCountProtocol.Result parseResult(GetFollowCountProtocol.Param param, Message message) {
        Result result = new Result();
        try {
            GetFollowedNumRsp response = WireProvider.getWire().parseFrom(message.payload, GetFollowedNumRsp.class);
            if (response.result.intValue() == 0) {
                result.result = 0;
                // With no entries, and likewise on any error, Result.map stays the empty map it
                // was created with rather than null.
                if (response.followed_num_list != null
                        && response.followed_num_list.size() > 0) {
                    HashMap<String, Integer> map = new HashMap<String, Integer>();
                    for (FollowedNum num : response.followed_num_list) {
                        // Keys are decoded with utf8(), the same form the ids were sent in; if a
                        // user id repeats, the last count wins.
                        map.put(num.user_id.utf8(), num.followed_num);
                    }

                    result.map = map;
                }

            } else {
                result.result = response.result;
                result.errMsg = StringUtils.toText(response.err_msg);
            }

        } catch (IOException e) {
            e.printStackTrace();
            result.result = -1;
            result.errMsg = ProtocolResult.ERROR_MSG__UNKNOWN;
        }
        return result;
    }

    public static class Param extends ProtocolResult {
        /**
         * 用户id
         */
        public List<String> mUins = new ArrayList<>();
    }

    public static class Result extends ProtocolResult {
        /**
         * 粉丝数量
         */
        public HashMap<String, Integer> map = new HashMap<String, Integer>();
    }


}
