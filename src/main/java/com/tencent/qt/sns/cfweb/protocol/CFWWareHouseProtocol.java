/*
 * Pages through the items in a user's warehouse, filtered by wealth type and item type. The base
 * protocol calls buildRequest to pack the filters and the page token into a QueryUserWarehouseReq,
 * getRequestTag for the cache key, and parseResult to copy the item list and paging state into a
 * Result. Paging uses an opaque ByteString token. The caller feeds the returned offset back as
 * param.offset until isFinish is true, and only the first page, with no token, is cached.
 */
package com.tencent.qt.sns.cfweb.protocol;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfw_game_proxy_protos.BaseUseGameInfo;
import com.tencent.protocol.cfw_game_proxy_protos.ItemInfo;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserWarehouseReq;
import com.tencent.protocol.cfw_game_proxy_protos.QueryUserWarehouseRsp;
import com.tencent.protocol.cfw_game_proxy_protos.cfw_game_proxy_cmd_types;
import com.tencent.protocol.cfw_game_proxy_protos.cfw_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.List;

import okio.ByteString;

public class CFWWareHouseProtocol extends CFBasePBHttpProtocol {

	public static class Result extends ProtocolResult {
		public String errorMsg;

		/**
		 * The server's own ItemInfo list, copied by reference without conversion.
		 */
		public List<ItemInfo> gunsList;
		/**
		 * The token to send as param.offset for the next page. It is null when the server sent no
		 * next_start.
		 */
		public ByteString offset;
		/**
		 * Derived only from next_start being absent, not from totalNum or the size of the item
		 * list.
		 */
		public boolean isFinish;
		public int totalNum;

		@Override
		public String toString() {
			return "Result{" +
					"errorMsg='" + errorMsg + '\'' +
					", gunsList=" + gunsList +
					", offset=" + offset +
					", isFinish=" + isFinish +
					", totalNum=" + totalNum +
					'}';
		}
	}

	public static class WareHouseParam{
		public String uuid;
		public String gameOpenid;
		public int areaId;
		public int platType;

		/**
		 * Null means the first page. The next page's token comes from Result.offset.
		 */
		public ByteString offset;
		public int wealthType;
		public int itemType;

		@Override
		public String toString() {
			return "Param{" +
					"uuid='" + uuid + '\'' +
					", game_openid='" + gameOpenid + '\'' +
					", area_id=" + areaId +
					", offset=" + offset +
					", platType=" + platType +
					", wealthType=" + wealthType +
					", itemType=" + itemType +
					'}';
		}
	}

	@Override
	protected ProtocolResult parseResult(Object param, Message msg) {
		return parseResponse((WareHouseParam) param, msg);
	}

	@Override
	protected byte[] buildRequest(Object param) {
		return packRequest((WareHouseParam) param);
	}

	@Override
	protected String getRequestTag(Object param) {
		return cacheKey((WareHouseParam) param);
	}

	@Override
	protected String queryCache() {
		// Uses a "WareHouse" prefix, so this data is kept apart from the role-tab cache that the
		// other protocols share.
		return String.format("%s|%s", "WareHouse", super.queryCache());
	}

	protected String cacheKey(WareHouseParam param) {
		// only the first page is cached
		if(param.offset != null)
			return null;
		// Reaching this line means offset is null, so that slot always prints "null". Otherwise
		// the key differs only by uuid, area, plat, wealth type and item type. gameOpenid is not
		// part of it.
		return String.format("%04x_%02x_%s_%d_%s_%d_%d_%d",
			this.getCmd4(), this.getSubcmd(), param.uuid,
				param.areaId, param.offset, param.platType, param.wealthType, param.itemType);
	}

	@Override
	public int getCmd4() {
		return cfw_game_proxy_cmd_types.CMD_CFW_GAME_PROXY_SVR.getValue();
	}

	@Override
	public int getSubcmd() {
		return cfw_game_proxy_subcmd_types.SUBCMD_QUERY_USER_WAREHOUSE.getValue();
	}

	protected byte[] packRequest(WareHouseParam param) {
		logDebug(String.format("[pack] param = %s", param));
		// A null openid or uuid is sent as empty.
		BaseUseGameInfo userinfo = (new BaseUseGameInfo.Builder())
				.game_openid(param.gameOpenid != null ? param.gameOpenid : "")
				.uuid(param.uuid != null ? ByteString.encodeUtf8(param.uuid) : ByteString.encodeUtf8(""))
				.area_id(param.areaId)
				.plat_id(param.platType).build();

		return (new QueryUserWarehouseReq.Builder())
				.user_info(userinfo)
				.wealth_type(param.wealthType)
				.item_type(param.itemType)
				.start(param.offset != null ? param.offset : ByteString.encodeUtf8(""))
				.build().toByteArray();
	}

	protected Result parseResponse(WareHouseParam param, Message msg) {
		Result result = new Result();
		try {
            QueryUserWarehouseRsp rsp =
                    WireProvider.getWire().parseFrom(msg.payload, QueryUserWarehouseRsp.class);
            // A missing reply or code gives -4 with a service-error message. A nonzero code gives
            // a fetch-failed message and leaves gunsList null. Code 0 copies the items and the
            // paging state.
            if(rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if(rsp.result != 0) {
                    result.result = rsp.result;
                    result.errMsg = "拉取数据失败!";
                } else {
                    result.gunsList = rsp.iteminfo_list;
                    // For example, a reply with a next_start token gives isFinish false and stores
                    // that token. A reply without one gives isFinish true and a null offset.
                    result.isFinish = rsp.next_start != null ? false : true;
                    result.offset = rsp.next_start;
                    result.totalNum = NumberUtils.toInt(rsp.total_item_num);
                    logDebug(String.format("[unpack] %s(%s). param = %s",
							result.result, result.errMsg, result));
                }
            } else {
                result.result = -4;
                result.errMsg = "服务异常";
            }
		} catch (Exception ex) {
			// A failed parse is only logged. gunsList stays null and isFinish stays false.
			TLog.printStackTrace(ex);
		}
		return result;
	}
}
