/*
 * Fetches a user's basic game profile and can also ask for the items the user owns. The base
 * protocol calls buildRequest to pack the identity and the item flag into a QueryUerBasicinfoReq.
 * It calls getRequestTag for a cache key that includes that flag, and parseResult to wrap the
 * reply's gameinfo in a UserGameInfo. Results with and without item data are therefore cached
 * apart.
 */
package com.tencent.qt.sns.cfweb.protocol;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfw_game_proxy_protos.BaseUseGameInfo;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUerBasicinfoReq;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUerBasicinfoRsp;
import com.tencent.protocol.cfw_game_proxy_protos.cfw_game_proxy_cmd_types;
import com.tencent.protocol.cfw_game_proxy_protos.cfw_game_proxy_subcmd_types;
import com.tencent.qt.sns.cfweb.protocol.info.UserGameInfo;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import okio.ByteString;

public class CFWUserGameInfoProtocol extends CFBasePBHttpProtocol {

	public static class Result extends ProtocolResult {
		/**
		 * Set only when the server returned code 0.
		 */
		public UserGameInfo userCfwGameinfo;

		@Override
		public String toString() {
			return "Result{" +
					"result=" + result +
					", errMsg='" + errMsg + '\'' +
					", userCfwGameinfo=" + userCfwGameinfo +
					'}';
		}
	}

	public static class UserGameInfoParam{
		public String uuid;
		public String gameOpenid;
		public int areaId;
		public int platType;
		public int clientType;
		// 是否需要拉取拥有的物品信息，默认ZERO
		public boolean needPropData;

		/**
		 * Unlike the other parameter classes here, this one prints clientType and the item flag
		 * too, so the pack log shows the full request.
		 */
		@Override
		public String toString() {
			return "Param{" +
					"uuid='" + uuid + '\'' +
					", game_openid='" + gameOpenid + '\'' +
					", area_id=" + areaId +
					", platType=" + platType +
					", clientType=" + clientType +
					", needPropData=" + needPropData +
					'}';
		}
	}

	@Override
	protected ProtocolResult parseResult(Object param, Message msg) {
		return parseResponse((UserGameInfoParam) param, msg);
	}

	@Override
	protected byte[] buildRequest(Object param) {
		return packRequest((UserGameInfoParam) param);
	}

	@Override
	protected String getRequestTag(Object param) {
		return cacheKey((UserGameInfoParam) param);
	}

	@Override
	protected String queryCache() {
		return String.format("%s|%s", "CFW_TAB_Role", super.queryCache());
	}

	protected String cacheKey(UserGameInfoParam param) {
		// All fields after subcmd are joined with a '|' separator. uuid "ab", openid "cd", area
		// 1, client 2, plat 3, needPropData true gives "ab|cd|1|2|3|true". A null uuid adds "null".
		return String.format("%04x_%02x_%s|%s|%d|%d|%d|%s",
			this.getCmd4(), this.getSubcmd(), param.uuid, param.gameOpenid, param.areaId,
				param.clientType, param.platType, param.needPropData);
	}

	@Override
	public int getCmd4() {
		return cfw_game_proxy_cmd_types.CMD_CFW_GAME_PROXY_SVR.getValue();
	}

	@Override
	public int getSubcmd() {
		return cfw_game_proxy_subcmd_types.SUBCMD_QUERY_USER_BASICINFO.getValue();
	}

	protected byte[] packRequest(UserGameInfoParam param) {
		logDebug(String.format("[pack] param = %s", param));
		// A null openid or uuid is sent as empty.
		BaseUseGameInfo userinfo = (new BaseUseGameInfo.Builder())
				.game_openid(param.gameOpenid != null ? param.gameOpenid : "")
				.uuid(param.uuid != null ? ByteString.encodeUtf8(param.uuid) : ByteString.encodeUtf8(""))
				.area_id(param.areaId)
				.plat_id(param.platType).build();

		return (new QueryUerBasicinfoReq.Builder())
				.user_info(userinfo)
				.client_type(param.clientType)
				.need_prop_data(param.needPropData ? 1 : 0)
				.build()
				.toByteArray();
	}

	protected Result parseResponse(UserGameInfoParam param, Message msg) {
		Result result = new Result();
		try {
            QueryUerBasicinfoRsp rsp =
                    WireProvider.getWire().parseFrom(msg.payload, QueryUerBasicinfoRsp.class);
            // A missing reply or code gives -4 with a service-error message. For any code present,
            // the code is copied. Zero builds the profile and any other code sets a fetch-failed
            // message. Both of those outcomes are logged, not only the success.
            if(rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if(rsp.result == 0) {
                    // The reply's gameinfo is handed straight to the UserGameInfo constructor,
                    // with no null check at this level.
                    result.userCfwGameinfo = new UserGameInfo(rsp.gameinfo);
                } else {
                    result.errMsg = "拉取数据失败!";
                }
                logDebug(String.format("[unpack] %s(%s). param = %s",
                        result.result, result.errMsg, result));
            } else {
                result.result = -4;
                result.errMsg = "服务异常";
            }
		} catch (Exception ex) {
			// A failure while building the profile is only logged, and the Result is returned as
			// far as it got.
			TLog.printStackTrace(ex);
		}
		return result;
	}
}
