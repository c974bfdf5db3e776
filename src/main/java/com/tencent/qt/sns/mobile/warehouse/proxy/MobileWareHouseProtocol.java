/*
 * Implements the paged warehouse query against the game proxy. buildRequest turns a WarehouseParam
 * into a serialized QueryUserCfmobileWarehouseReq, getRequestTag supplies a key for first-page
 * requests only, and parseResult decodes the reply into a Result. Result.offset carries the
 * server's next_start, which goes back in as WarehouseParam.offset for the next page. isFinish
 * becomes true once next_start is absent.
 */
package com.tencent.qt.sns.mobile.warehouse.proxy;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.ItemInfo;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCfmobileWarehouseReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCfmobileWarehouseRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.List;

import okio.ByteString;

public class MobileWareHouseProtocol extends CFBasePBHttpProtocol {

    /**
     * Outcome of one page: result and errMsg come from ProtocolResult, and the remaining fields
     * are filled only when the server's result code is 0.
     */
    public static class Result extends ProtocolResult {
        public String errorMsg;
        public List<ItemInfo> gunsList;
        public ByteString offset;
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

    /**
     * Inputs for one page request; a null offset marks the first page, which buildKey relies on.
     */
    public static class WarehouseParam {
        public String uuid;
        public String gameOpenid;
        public int areaId;
        public ByteString offset;
        public int platType;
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
    protected ProtocolResult parseResult(Object param, Message response) {
        // The cast assumes a WarehouseParam; any other type throws ClassCastException here.
        return parseResponse((WarehouseParam) param, response);
    }

    @Override
    protected byte[] buildRequest(Object param) {
        WarehouseParam warehouseParam = (WarehouseParam) param;
        return packRequest(warehouseParam);
    }

    @Override
    protected String getRequestTag(Object param) {
        WarehouseParam warehouseParam = (WarehouseParam) param;
        return buildKey(warehouseParam);
    }

    @Override
    protected String queryCache() {
        // Prefixes the base value with "WareHouse|", so a base of "abc" becomes "WareHouse|abc";
        // the weapon detail protocol uses the same prefix.
        return String.format("%s|%s", "WareHouse", super.queryCache());
    }

    // Only requests without an offset (the first page) get a key
    protected String buildKey(WarehouseParam param) {
        // The %s for offset therefore always prints "null". With uuid "u1", areaId 3, platType 1,
        // wealthType 2 and itemType 7, the key ends in "_u1_3_null_1_2_7". gameOpenid is not part
        // of the key.
        return param.offset != null ? null :
                String.format("%04x_%02x_%s_%d_%s_%d_%d_%d",
                getCmd4(),
                getSubcmd(),
                param.uuid,
                param.areaId,
                param.offset,
                param.platType,
                param.wealthType,
                param.itemType);
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_CFMOBILE_WAREHOUSE.getValue();
    }

    protected byte[] packRequest(WarehouseParam param) {
        logDebug(String.format("[pack] param = %s", param));

        QueryUserCfmobileWarehouseReq.Builder builder = new QueryUserCfmobileWarehouseReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenid);
        builder.wealth_type(param.wealthType);
        builder.item_type(param.itemType);
        // start carries the paging cursor and is null on the first page.
        builder.start(param.offset);
        builder.platId(param.platType);
        // client_type is fixed here rather than taken from the param.
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }

    protected Result parseResponse(WarehouseParam param, Message response) {
        Result result = new Result();
        try {
            final QueryUserCfmobileWarehouseRsp rsp = WireProvider.getWire().parseFrom(response.payload, QueryUserCfmobileWarehouseRsp.class);
            // A reply without a result code is handled like a null reply and reported as -4.
            if (rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if (rsp.result == 0) {
                    result.gunsList = rsp.iteminfo_list;
                    // Only an absent next_start ends paging; a present but empty one does not,
                    // unlike in the weapon detail protocol.
                    result.isFinish = rsp.next_start == null;
                    result.offset = rsp.next_start;
                    // total_item_num is converted through NumberUtils.toInt rather than unboxed
                    // directly.
                    result.totalNum = NumberUtils.toInt(rsp.total_item_num);
                    logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
                } else {
                    result.result = rsp.result;
                    result.errMsg = "拉取数据失败!";
                }

            } else {
                result.result = -4;
                result.errMsg = "服务异常";
            }
        } catch (Exception e) {
            // Parse failures are only logged; the Result is still returned with whatever fields
            // were set before the exception.
            TLog.printStackTrace(e);
        }

        return result;
    }
}
