/*
 * Fetches one user's usage data for a single weapon through the base HTTP forwarding protocol.
 * buildRequest packs the Param fields into a QueryUserWeaponDataReq. parseResult decodes the
 * returned payload into a Result, and the base class then uses that Result's code to choose
 * between success and error.
 */
package com.tencent.qt.sns.mobile.wiki.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserWeaponDataReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserWeaponDataRsp;
import com.tencent.protocol.cfm_game_proxy_protos.WeaponInfo;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

public class QueryWeaponUsageProto extends CFBasePBHttpProtocol<QueryWeaponUsageProto.Param, QueryWeaponUsageProto.Result> {
	@Override
	public int getCmd4() {
		return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
	}

	@Override
	public int getSubcmd() {
		return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_WEAPON_DATA.getValue();
	}

	@Override
	protected byte[] buildRequest(Param param) {
		logDebug(String.format("[pack] param = %s", param));

		QueryUserWeaponDataReq.Builder builder = new QueryUserWeaponDataReq.Builder();
		builder.uuid(param.uuid);
		builder.game_openid(param.gameOpenId);
		builder.area_id(param.areaId);
		// A fixed client type, the same value the base class writes into the request header.
		builder.client_type(15);
		builder.weapon_id(param.weaponId);
		builder.platId(param.platType);

		return builder.build().toByteArray();
	}


	@Override
	protected Result parseResult(Param param, Message message) {
		Result result = new Result();
		try {

			QueryUserWeaponDataRsp rsp = WireProvider.getWire().parseFrom(message.payload, QueryUserWeaponDataRsp.class);
			// A missing response or a missing result code becomes -4 with a generic service-error
			// message.
			if(rsp != null && rsp.result != null) {
				result.result = rsp.result;
				// For a nonzero server code, the code is kept, a fixed failure message is set and
				// weaponInfo stays null.
				if(rsp.result != 0) {
					result.result = rsp.result;
					result.errMsg = "拉取枪械使用数据失败";
					logError("QueryUserWeaponDataRsp result:" + rsp.result);
				} else {
					result.weaponInfo = rsp.weapon_info;

					logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
				}
			} else {
				result.result = -4;
				result.errMsg = "服务异常";
			}
		} catch (Exception e) {
			TLog.printStackTrace(e);
		}

		return result;
	}


	public static class Param {
		public String uuid;
		public String gameOpenId;
		public int areaId;
		public int weaponId;
		public int platType;


		@Override
		public String toString() {
			return "Param{" +
					"uuid='" + uuid + '\'' +
					", game_openid='" + gameOpenId + '\'' +
					", areaId=" + areaId +
					", weaponId=" + weaponId +
					", platType=" + platType +
					'}';
		}
	}

	public static class Result extends ProtocolResult {
		/**
		 * Filled only when the server reports result 0.
		 */
		public WeaponInfo  weaponInfo;
	}


}
