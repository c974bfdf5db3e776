/*
 * Fetches a user's battle statistics split by game mode. The base protocol calls buildRequest to
 * pack the user identity into a QueryUserGameModeDetailReq, getRequestTag to build the cache key,
 * and parseResult to convert the reply. Every mode entry in the reply becomes a
 * BattleSummary2.BattleModeStatistic in the Result list, in reply order. There is no paging, so
 * each request is cacheable under the role-tab prefix.
 */
package com.tencent.qt.sns.cfweb.protocol;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfw_game_proxy_protos.BaseUseGameInfo;
import com.tencent.protocol.cfw_game_proxy_protos.HisBattleModeStatistic;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserGameModeDetailReq;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserGameModeDetailRsp;
import com.tencent.protocol.cfw_game_proxy_protos.cfw_game_proxy_cmd_types;
import com.tencent.protocol.cfw_game_proxy_protos.cfw_game_proxy_subcmd_types;
import com.tencent.qt.sns.cfweb.protocol.info.BattleSummary2;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class CFWBattleModeStatisticProtocol extends CFBasePBHttpProtocol {

	public static class Result extends ProtocolResult {

		/**
		 * Starts empty, so callers can iterate it without a null check, even after an error code
		 * or a failed parse.
		 */
		public List<BattleSummary2.BattleModeStatistic> battleModeStatisticList = new ArrayList<>();

		@Override
		public String toString() {
			return "Result{" +
					"result=" + result +
					", errMsg='" + errMsg + '\'' +
					", userCfwGameinfo=" + battleModeStatisticList +
					'}';
		}
	}

	/**
	 * Same identity fields as the summary request. clientType is sent and is part of the key, but
	 * toString does not print it.
	 */
	public static class BattleModeStatisticParam{
		public String uuid;
		public String gameOpenid;
		public int areaId;
		public int platType;
		public int clientType;

		@Override
		public String toString() {
			return "Param{" +
					"uuid='" + uuid + '\'' +
					", game_openid='" + gameOpenid + '\'' +
					", area_id=" + areaId +
					", platType=" + platType +
					'}';
		}
	}

	@Override
	protected ProtocolResult parseResult(Object param, Message msg) {
		return parseResponse((CFWBattleModeStatisticProtocol.BattleModeStatisticParam) param, msg);
	}

	@Override
	protected byte[] buildRequest(Object param) {
		return packRequest((CFWBattleModeStatisticProtocol.BattleModeStatisticParam) param);
	}

	@Override
	protected String getRequestTag(Object param) {
		return cacheKey((CFWBattleModeStatisticProtocol.BattleModeStatisticParam) param);
	}

	@Override
	protected String queryCache() {
		return String.format("%s|%s", "CFW_TAB_Role", super.queryCache());
	}

	/**
	 * The key has the same shape as the overall summary key. Only the subcommand differs, so the
	 * two requests for one user never share a key.
	 */
	protected String cacheKey(BattleModeStatisticParam param) {
		return String.format("%04x_%02x_%s_%s_%d_%d_%d",
				this.getCmd4(), this.getSubcmd(), param.uuid, param.gameOpenid,
				param.areaId, param.clientType, param.platType);
	}

	@Override
	public int getCmd4() {
		return cfw_game_proxy_cmd_types.CMD_CFW_GAME_PROXY_SVR.getValue();
	}

	@Override
	public int getSubcmd() {
		return cfw_game_proxy_subcmd_types.SUBCMD_QUERY_USER_MODE_DETAIL.getValue();
	}

	protected byte[] packRequest(CFWBattleModeStatisticProtocol.BattleModeStatisticParam param) {
		logDebug(String.format("[pack] param = %s", param));
		// A null openid or uuid becomes an empty value before packing.
		BaseUseGameInfo userinfo = (new BaseUseGameInfo.Builder())
				.game_openid(param.gameOpenid != null ? param.gameOpenid : "")
				.uuid(param.uuid != null ? ByteString.encodeUtf8(param.uuid) : ByteString.encodeUtf8(""))
				.area_id(param.areaId)
				.plat_id(param.platType).build();

		return (new QueryUserGameModeDetailReq.Builder())
			.user_info(userinfo)
			.client_type(param.clientType)
			.build()
			.toByteArray();
	}

	protected Result parseResponse(CFWBattleModeStatisticProtocol.BattleModeStatisticParam param,
                                           Message msg) {
		CFWBattleModeStatisticProtocol.Result result = new CFWBattleModeStatisticProtocol.Result();
		try {
			QueryUserGameModeDetailRsp rsp =
                    WireProvider.getWire().parseFrom(msg.payload, QueryUserGameModeDetailRsp.class);
            // A missing reply or code gives -4 with a service-error message. A nonzero code gives
            // a fetch-failed message and an empty list. Code 0 converts the entries.
            if(rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if(rsp.result == 0) {
                    // A null history_by_type_info leaves the list empty while the code stays 0, so
                    // callers cannot tell it apart from a user with no modes.
                    if(rsp.history_by_type_info != null) {
                        for(int i=0; i<rsp.history_by_type_info.size(); i++) {
                            HisBattleModeStatistic gunStatistic = rsp.history_by_type_info.get(i);
                            BattleSummary2.BattleModeStatistic modeStatistic =
                                    new BattleSummary2.BattleModeStatistic(gunStatistic);
                            result.battleModeStatisticList.add(modeStatistic);
                        }
                    }

                    logDebug(String.format("[unpack] %s(%s). param = %s",
                            result.result, result.errMsg, result));
                } else {
                    result.result = rsp.result;
                    result.errMsg = "拉取数据失败!";
                }
            } else {
                result.result = -4;
                result.errMsg = "服务异常";
            }
		} catch (Exception ex) {
			// Failures are only logged. Entries added before an exception remain in the list.
			TLog.printStackTrace(ex);
		}
		return result;
	}
}
