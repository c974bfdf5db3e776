/*
 * Requests one page of a user's battle flow list and turns each returned battle into a
 * BattleRecord. The base protocol calls buildRequest to pack the identity and paging fields into a
 * QueryUserBattleflowListReq. It calls getRequestTag for the cache key and parseResult to read
 * back the records and the server's next start offset. The caller passes that offset as start on
 * the following request. Only a request whose start is 0 or below gets a cache key.
 */
package com.tencent.qt.sns.cfweb.protocol;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfw_game_proxy_protos.BaseUseGameInfo;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserBattleflowListReq;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserBattleflowListRsp;
import com.tencent.protocol.cfw_game_proxy_protos.SingleBattleInfo;
import com.tencent.protocol.cfw_game_proxy_protos.cfw_game_proxy_cmd_types;
import com.tencent.protocol.cfw_game_proxy_protos.cfw_game_proxy_subcmd_types;
import com.tencent.qt.sns.cfweb.protocol.info.BattleRecord;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * Queries a page of the user's battle flow list.
 */
public class CFWBattleFlowlistProtocol extends CFBasePBHttpProtocol {

	public static class Result extends ProtocolResult {
        /**
         * Holds the server's start value for the next page. The loader treats a negative value as
         * the end of the list.
         */
        public int nextStartOffset;
		/**
		 * Starts empty, so it is never null, even when the reply carries no battles or parsing
		 * fails.
		 */
		public List<BattleRecord> battleList = new ArrayList<BattleRecord>();
	}
	public static class BattleFlowlistParam{
		public String uuid; // specify which user's profile do you want to get
		public String gameOpenid; // CF user gameserver id
		public int areaId;
		public int platType;
        public int clientType;

        public int start; // paging offset, 0 for the first page
        public int testFlag; // default it is ZERO
        /**
         * Page size. The loader always asks for 10.
         */
        public int num;

		/**
		 * Leaves out clientType, start, testFlag and num, so the pack log does not show which page
		 * was requested.
		 */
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
		return parseResponse((BattleFlowlistParam) param, msg);
	}

	@Override
	protected byte[] buildRequest(Object param) {
		return packRequest((BattleFlowlistParam) param);
	}

	@Override
	protected String getRequestTag(Object param) {
		return cacheKey((BattleFlowlistParam) param);
	}

	@Override
	protected String queryCache() {
		return String.format("%s|%s", "CFW_TAB_Role", super.queryCache());
	}

	protected String cacheKey(BattleFlowlistParam param) {
		// 如果start大于0的话，说明是分页加载，此时不缓存
		if(param.start > 0)
			return null;
		// The key includes num, so first pages of 10 and of 20 records are stored apart. With uuid
		// "ab", openid "cd", area 1, client 2, plat 3 and num 10, the part after the hex command
		// reads "ab_cd_1_2_3_10".
		return String.format("%04x_%02x_%s_%s_%d_%d_%d_%d",
				this.getCmd4(), this.getSubcmd(), param.uuid, param.gameOpenid,
				param.areaId, param.clientType, param.platType, param.num);
	}

	@Override
	public int getCmd4() {
		return cfw_game_proxy_cmd_types.CMD_CFW_GAME_PROXY_SVR.getValue();
	}

	@Override
	public int getSubcmd() {
		return cfw_game_proxy_subcmd_types.SUBCMD_QUERY_USER_BATTLEFLOW_LIST.getValue();
	}

	protected byte[] packRequest(BattleFlowlistParam param) {
		logDebug(String.format("[pack] param = %s", param));
		// A null openid or uuid is sent as empty, the same way the other protocols here do it.
		BaseUseGameInfo userinfo = (new BaseUseGameInfo.Builder())
				.game_openid(param.gameOpenid != null ? param.gameOpenid : "")
                .uuid(param.uuid != null ? ByteString.encodeUtf8(param.uuid) : ByteString.encodeUtf8(""))
				.area_id(param.areaId)
				.plat_id(param.platType).build();

		return (new QueryUserBattleflowListReq.Builder())
				.user_info(userinfo)
				.client_type(param.clientType)
                .start(param.start)
                .test_flag(param.testFlag)
                .num(param.num)
                .build().toByteArray();
	}

	protected Result parseResponse(BattleFlowlistParam param, Message msg) {
		Result result = new Result();
		try {
            QueryUserBattleflowListRsp rsp =
                    WireProvider.getWire().parseFrom(msg.payload, QueryUserBattleflowListRsp.class);
            // A missing reply or code gives -4 with a service-error message. A nonzero code keeps
            // an empty battleList and a fetch-failed message, and only this branch is logged. Code
            // 0 fills the list and the next offset.
            if(rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if(rsp.result == 0) {
                    result.nextStartOffset = NumberUtils.toInt(rsp.next_start);
                    if(rsp.battle_list != null) {
                        // Records are added in the server's order. A null battle_list leaves the
                        // list empty while the code stays 0.
                        for(int i=0; i<rsp.battle_list.size(); i++) {
                            SingleBattleInfo model = rsp.battle_list.get(i);
                            result.battleList.add(new BattleRecord(model));
                        }
                    }

                } else {
                    result.result = rsp.result;
                    result.errMsg = "拉取数据失败!";

                    logDebug(String.format("[unpack] %s(%s). param = %s",
							result.result, result.errMsg, result));
                }
            } else {
                result.result = -4;
                result.errMsg = "服务异常";
            }
		} catch (Exception ex) {
			// An exception is only logged. Records converted before the throw stay in battleList.
			TLog.printStackTrace(ex);
		}
		return result;
	}
}
