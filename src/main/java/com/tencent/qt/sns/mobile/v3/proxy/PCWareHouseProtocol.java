/*
 * Fetches one page of a user's warehouse items for an area and wealth type. WarehouseParam carries
 * the query in, and buildRequest asks for up to 100 items from the given offset, marked with the
 * Android terminal type. parseResult decodes the Wire reply into a separate Result holding the
 * items, the next start offset and whether paging is done. Callers page by feeding Result.offset
 * back as the next WarehouseParam.offset until isFinish is true.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cf_data_proxy_extra_protos.QueryCfWarehouseReq;
import com.tencent.protocol.cf_data_proxy_extra_protos.QueryCfWarehouseRsp;
import com.tencent.protocol.cf_data_proxy_extra_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cf_data_proxy_extra_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.List;

/**
 * Description : 此处粗略的实现了获取个人仓库信息，并未缓存至本地
 */
public class PCWareHouseProtocol extends CFBasePBHttpProtocol<PCWareHouseProtocol.WarehouseParam, PCWareHouseProtocol.Result> {

    public static class Result extends ProtocolResult {
        /**
         * True only when a successful reply comes without next_start.
         */
        public boolean isFinish;
        public String errorMsg;
        /**
         * The server's next start index; null when paging is done or when the request failed.
         */
        public Integer offset;
        public List<QueryCfWarehouseRsp.PropsInfo> itemInfoList;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Result{");
            sb.append("errorMsg='").append(errorMsg).append('\'');
            sb.append(", itemInfoList=").append(itemInfoList);
            sb.append(", offset=").append(offset);
            sb.append(", isFinish=").append(isFinish);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * A plain mutable query holder; offset is sent as the item_start of the page.
     */
    public static class WarehouseParam {
        public String uuid;
        public int areaId;
        public int offset;
        public int wealthType;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Param{");
            sb.append("uuid='").append(uuid).append('\'');
            sb.append(", area_id=").append(areaId);
            sb.append(", offset=").append(offset);
            sb.append(", wealthType=").append(wealthType);
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    protected String queryCache() {
        // Prefixes "info|" to the superclass's cache string: a super value of "k" becomes
        // "info|k".
        return String.format("%s|%s", "info", super.queryCache());
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CF_DATA_PROXY_EXTRA_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_CF_WAREHOUSE.getValue();
    }

    @Override
    protected byte[] buildRequest(WarehouseParam param) {
        logDebug(String.format("[pack] param = %s", param));
        QueryCfWarehouseReq.Builder builder = new QueryCfWarehouseReq.Builder();
        builder.area_id(param.areaId);
        builder.wealth_type(param.wealthType);
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        builder.uuid(param.uuid);
        // The page size is fixed at 100 items per request.
        builder.item_num(100);
        builder.item_start(param.offset);

        return builder.build().toByteArray();
    }

    @Override
    protected Result parseResult(WarehouseParam param, Message result) {
        Result ret = new Result();
        try {
            QueryCfWarehouseRsp rsp = WireProvider.getWire().parseFrom(result.payload, QueryCfWarehouseRsp.class);
            // There are three outcomes: a zero code fills items and paging state, a nonzero code
            // keeps the server code, and a missing reply or code gives -4.
            if (rsp != null && rsp.result != null) {
                ret.result = rsp.result;
                if (rsp.result == 0) {
                    ret.offset = rsp.next_start;
                    ret.itemInfoList = rsp.props_infos;
                    // Example: a reply with next_start 100 leaves offset 100 and isFinish false,
                    // while a reply without next_start leaves offset null and isFinish true.
                    if (ret.offset == null) {
                        ret.isFinish = true;
                    }
                    logDebug(String.format("[unpack] %s(%s). param = %s", ret.result, ret.errMsg, ret));
                }
                else {
                    ret.result = rsp.result;
                    // The server's code is kept, but errMsg is replaced with a fixed failure
                    // message.
                    ret.errMsg = "拉取数据失败!";
                }
            } else {
                ret.result = -4;
                ret.errMsg = "服务异常";
            }
        } catch (Exception e) {
            // After a parse exception only the stack trace is logged, and ret comes back with
            // isFinish false and no items.
            TLog.printStackTrace(e);
        }
        return ret;
    }

    @Override
    protected String getRequestTag(WarehouseParam param) {
        // Returns no tag for any request.
        return null;
    }
}
