/*
 * Sends a follow request from the current account to the user in Param.mUin. It builds the same
 * kind of request as CancelFollowProtocol, but with the follow subcommand and a follow_user_id
 * field. A zero server result sets isFollowed to true. A non-zero result sets it to false and
 * passes on the server's code and message.
 */
package com.tencent.qt.sns.activity.user.hero.proxy;

import com.tencent.qt.base.protocol.member.herotime.follow.UserFollowReq;
import com.tencent.qt.base.protocol.member.herotime.follow.UserFollowRsp;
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
 * 英雄时光关注协议
 */
public class FollowSomeBodyProtocol extends
		CFBasePBHttpProtocol<FollowSomeBodyProtocol.Param, FollowSomeBodyProtocol.Result> {


	@Override
	protected int getCmd4() {
		return user_follow_svr_cmd.CMD_USER_FOLLOW_SVR.getValue();
	}

	@Override
	protected int getSubcmd() {
		return user_follow_svr_subcmd.SUBCMD_FOLLOW.getValue();
	}

	@Override
	protected byte[] buildRequest(Param param) {

		UserFollowReq.Builder req = new UserFollowReq.Builder();
		req.game_id(2104833);
		req.user_id(StringUtils.toByteString(String.valueOf(CfAccountHelper
				.getInstance().getAccountUin())));
		// The target uin is sent as its decimal string in UTF-8 bytes, just like the sender's uin
		// above.
		req.follow_user_id(StringUtils.toByteString(String.valueOf(param.mUin)));
		req.source(follow_source.SOURCE_MOBILE_CLIENT_ANDROID.getValue());
		return req.build().toByteArray();
	}

	@Override
	protected Result parseResult(FollowSomeBodyProtocol.Param param,
	                             Message message) {
		Result result = new Result();
		try {
			UserFollowRsp response = WireProvider.getWire().parseFrom(message.payload, UserFollowRsp.class);
			// Zero means the follow succeeded.
			if (response.result.intValue() == 0) {
				result.result = 0;
				result.isFollowed = true;
			} else {
				result.result = response.result;
				result.errMsg = StringUtils.toText(response.err_msg);
				result.isFollowed = false;
			}
		} catch (IOException e) {

			// On an IOException, isFollowed is never set and keeps the boolean default of false,
			// next to result -1.
			e.printStackTrace();
			result.result = -1;
			result.errMsg = ProtocolResult.ERROR_MSG__UNKNOWN;
		}
		return result;
	}

	public static class Param extends ProtocolResult {
        /**
         * 关注用户Id
         */
		public long mUin;
	}

	/**
	 * Holds the follow state the server reply implies, along with the result code and message
	 * inherited from ProtocolResult.
	 */
	public static class Result extends ProtocolResult {
        /**
         * 关注后的状态
         */
		public boolean isFollowed;

	}

}
