/*
 * Asks the follow server whether the current account follows each of a set of uins and returns the
 * answers as a map from uin to boolean. buildRequest sends one FollowInfo per requested uin, and
 * parseResult reads one map entry from each returned FollowInfo.
 */
package com.tencent.qt.sns.activity.user.hero.proxy;

import com.squareup.wire.Wire;
import com.tencent.qt.base.protocol.member.herotime.follow.FollowInfo;
import com.tencent.qt.base.protocol.member.herotime.follow.IsFollowReq;
import com.tencent.qt.base.protocol.member.herotime.follow.IsFollowRsp;
import com.tencent.qt.base.protocol.member.herotime.follow.UsersFeedsUpdate;
import com.tencent.qt.base.protocol.member.herotime.follow.user_follow_svr_cmd;
import com.tencent.qt.base.protocol.member.herotime.follow.user_follow_svr_subcmd;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryifFolloedProtocol extends
		CFBasePBHttpProtocol<QueryifFolloedProtocol.Param, QueryifFolloedProtocol.Result> {

	public static class Param extends ProtocolResult {
		public List<Long> mUins = new ArrayList<>();

	}

	public static class Result extends ProtocolResult {
		public HashMap<Long, Boolean> map = new HashMap<>();
	}

	@Override
	protected int getCmd4() {
		return user_follow_svr_cmd.CMD_USER_FOLLOW_SVR.getValue();
	}

	@Override
	protected int getSubcmd() {
		return user_follow_svr_subcmd.SUBCMD_IS_FOLLOW.getValue();
	}

	@Override
	protected byte[] buildRequest(Param param) {

		IsFollowReq.Builder builder = new IsFollowReq.Builder();

		builder.source(0);
		builder.game_id(2104833);

		List<FollowInfo> follow_infos = new ArrayList<>();
		for (Long m : param.mUins) {
			// Both ids go as UTF-8 decimal strings, e.g. uin 42 as "42". The account is the
			// source, the requested uin is the target, and the flag is 0 in the request.
			FollowInfo info = new FollowInfo(StringUtils.encodeUtf8(String.valueOf(CfAccountHelper.getInstance().getAccountUin())), StringUtils.encodeUtf8(String.valueOf(m)), 0);
			follow_infos.add(info);
		}
		builder.info_list(follow_infos);

		return builder.build().toByteArray();
	}

	@Override
	protected Result parseResult(Param param, Message response) {
		Result result = new Result();
		try {

			IsFollowRsp rsp = WireProvider.getWire().parseFrom(response.payload, IsFollowRsp.class);

			if (rsp.result == 0) {

				result.result = 0;

				for (FollowInfo m : rsp.info_list) {
					// The target id is parsed back from its decimal text to key the map, so a
					// duplicate id overwrites the earlier entry.
					long uid = Long.valueOf(Wire.get(m.dst_user_id, UsersFeedsUpdate.DEFAULT_USER_ID).utf8());
					int followFlag = Wire.get(m.follow_flag, FollowInfo.DEFAULT_FOLLOW_FLAG);
					// Only a flag of exactly 1 counts as followed; any other value, including the
					// default, maps to false.
					boolean flag = followFlag == 1;
					result.map.put(uid, flag);
				}
			} else {
				// A failure carries the server code and the decoded message. An IOException while
				// parsing gives -1 with the unknown message.
				result.result = rsp.result;
				result.errMsg = StringUtils.decodeUtf8(rsp.err_msg);
			} 
		} catch (IOException e) {
			e.printStackTrace();
			result.result = -1;
			result.errMsg = ProtocolResult.ERROR_MSG__UNKNOWN;
		}
		return result;
	}
	
}
