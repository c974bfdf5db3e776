/*
 * Sends an unfollow request from the current account for the user in Param.mUin, and reports the
 * follow state afterwards. buildRequest encodes both uins as decimal strings in ByteStrings, with
 * a fixed game id and the Android mobile source. parseResult maps a zero server result to
 * isFollowed false. A non-zero result, or an IOException while parsing, maps to isFollowed true
 * with an error code and message.
 */
package com.tencent.qt.sns.activity.user.hero.proxy;

import com.tencent.qt.base.protocol.member.herotime.follow.UserUnFollowReq;
import com.tencent.qt.base.protocol.member.herotime.follow.UserUnFollowRsp;
import com.tencent.qt.base.protocol.member.herotime.follow.follow_source;
import com.tencent.qt.base.protocol.member.herotime.follow.user_follow_svr_cmd;
import com.tencent.qt.base.protocol.member.herotime.follow.user_follow_svr_subcmd;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.IOException;

/**
 * 取消关注
 */
public class CancelFollowProtocol extends CFBasePBHttpProtocol<CancelFollowProtocol.Param, CancelFollowProtocol.Result> {

    @Override
    protected int getCmd4() {
        return user_follow_svr_cmd.CMD_USER_FOLLOW_SVR.getValue();
    }

    @Override
    protected int getSubcmd() {
        return user_follow_svr_subcmd.SUBCMD_UNFOLLOW.getValue();
    }

    @Override
    protected byte[] buildRequest(Param param) {
        UserUnFollowReq.Builder req = new UserUnFollowReq.Builder();
        req.game_id(2104833);
        // Only the target uin comes from the param; the sender's own uin comes from the account
        // helper.
        req.user_id(StringUtils.toByteString(String.valueOf(CfAccountHelper
                .getInstance().getAccountUin())));
        req.unfollow_user_id(StringUtils.toByteString(String.valueOf(param.mUin)));
        req.source(follow_source.SOURCE_MOBILE_CLIENT_ANDROID.getValue());
        return req.build().toByteArray();
    }

    @Override
    protected Result parseResult(Param param, Message message) {
        Result result = new Result();
        try {
            UserUnFollowRsp response = WireProvider.getWire().parseFrom(
                    message.payload, UserUnFollowRsp.class);
            // Zero means the unfollow took effect.
            if (response.result.intValue() == 0) {
                result.result = 0;
                result.isFollowed = false;// 取关了,所以未关注
            } else {
                // The server's non-zero code and its message are passed through as they are.
                result.result = response.result;
                result.errMsg = StringUtils.toText(response.err_msg);
                result.isFollowed = true;// 关注
            }
        } catch (IOException e) {
            // An unreadable payload gives -1 with the generic unknown message, and the user is
            // taken as still followed.
            e.printStackTrace();
            result.isFollowed = true;// 关注
            result.result = -1;
            result.errMsg = ProtocolResult.ERROR_MSG__UNKNOWN;
        }
        return result;
    }

    /**
     * Only mUin is read from this param, when the request is built.
     */
    public static class Param extends ProtocolResult {
        /**
         * 取关用户id
         */
        public long mUin;
    }

    public static class Result extends ProtocolResult {
        /**
         * 取关后的关注状态
         */
        public boolean isFollowed;
    }

}
