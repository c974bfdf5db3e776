/*
 * Fetches pages of per-item weapon detail from the same game proxy, following the warehouse query
 * with a different subcommand. buildRequest serializes a WeaponDetailParam into a
 * QueryUserCfmobileWarehouseWeaponDetailReq, getRequestTag keys first-page requests only, and
 * parseResult decodes the reply into a Result. The Result's offset goes back in as the next
 * param's offset. Unlike the warehouse query, a present but empty next_start also ends paging, and
 * no total count is read.
 */
package com.tencent.qt.sns.mobile.warehouse.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.ItemInfo;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCfmobileWarehouseWeaponDetailReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCfmobileWarehouseWeaponDetailRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.List;

import okio.ByteString;

public class MobileWareHouseWeapondetailProtocol extends CFBasePBHttpProtocol {

    /**
     * Outcome of one detail page; the list, offset and isFinish are filled only when the result
     * code is 0.
     */
    public static class Result extends ProtocolResult {
        public String errorMsg;
        public List<ItemInfo> gunsList;
        public ByteString offset;
        public boolean isFinish;

        @Override
        public String toString() {
            // Prints only errorMsg and the list, so offset and isFinish do not appear in the debug
            // log written after unpacking.
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", gunsRankInfoList=" + gunsList +
                    '}';
        }
    }

    /**
     * Inputs for one detail page; itemId selects the weapon, and a null offset marks the first
     * page.
     */
    public static class WeaponDetailParam {
        public String uuid;
        public String gameOpenid;
        public int areaId;
        public int dataDimensions;
        public ByteString offset;
        public int platType;
        public int itemId;

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", game_openid='" + gameOpenid + '\'' +
                    ", area_id=" + areaId +
                    ", data_dimensions=" + dataDimensions +
                    ", offset=" + offset +
                    ", platType=" + platType +
                    ", item_id=" + itemId +
                    '}';
        }
    }

    @Override
    protected ProtocolResult parseResult(Object param, Message response) {
        // Throws ClassCastException if param is not a WeaponDetailParam.
        return parseResponse((WeaponDetailParam) param, response);
    }

    @Override
    protected byte[] buildRequest(Object param) {
        WeaponDetailParam weaponDetailParam = (WeaponDetailParam) param;
        return packRequest(weaponDetailParam);
    }

    @Override
    protected String getRequestTag(Object param) {
        WeaponDetailParam weaponDetailParam = (WeaponDetailParam) param;
        return buildKey(weaponDetailParam);
    }

    @Override
    protected String queryCache() {
        return String.format("%s|%s", "WareHouse", super.queryCache());
    }

    // Only requests without an offset (the first page) get a key
    protected String buildKey(WeaponDetailParam param) {
        // The key uses uuid, areaId, dataDimensions and itemId; gameOpenid and platType are left
        // out, so requests that differ only in those share a tag. With uuid "u1", areaId 3,
        // dataDimensions 0 and itemId 42, the key ends in "_u1_3_0_42".
        return param.offset != null ? null :
                String.format("%04x_%02x_%s_%d_%d_%d",
                getCmd4(),
                getSubcmd(),
                param.uuid,
                param.areaId,
                param.dataDimensions,
                        param.itemId);
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_CFMOBILE_WAREHOUSE_WEAPONDETAIL.getValue();
    }

    protected byte[] packRequest(WeaponDetailParam param) {
        logDebug(String.format("[pack] param = %s", param));

        QueryUserCfmobileWarehouseWeaponDetailReq.Builder builder = new QueryUserCfmobileWarehouseWeaponDetailReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenid);
        // item_id identifies the weapon; dataDimensions from the param is not written into the
        // request.
        builder.item_id(param.itemId);
        builder.start(param.offset);
        builder.platId(param.platType);
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }

    protected Result parseResponse(WeaponDetailParam param, Message response) {
        Result result = new Result();
        try {
            final QueryUserCfmobileWarehouseWeaponDetailRsp rsp = WireProvider.getWire().parseFrom(response.payload, QueryUserCfmobileWarehouseWeaponDetailRsp.class);
            if (rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if (rsp.result == 0) {
                    result.gunsList = rsp.iteminfo_list;
                    // A missing next_start and a zero-length one both count as the last page, so
                    // an empty ByteString gives isFinish true even though offset is non-null.
                    result.isFinish = rsp.next_start == null || rsp.next_start.size() == 0;
                    result.offset = rsp.next_start;
                    logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
                } else {
                    result.result = rsp.result;
                    result.errMsg = "拉取数据失败!";
                }

            } else {
                // -4 is set locally for a null reply or a missing result code.
                result.result = -4;
                result.errMsg = "服务异常";
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed; the returned Result holds whatever was set
            // before the failure.
            TLog.printStackTrace(e);
        }

        return result;
    }
}
