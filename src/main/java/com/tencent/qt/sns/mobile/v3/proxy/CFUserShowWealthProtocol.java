/*
 * Queries the CF data proxy for which weapons a user shows in each display slot and returns them
 * as a map from slot position to PCWeaponItem. The untyped base hooks cast to Param and pass it to
 * formatKey, packRequest and parseResponse. The request carries only the encoded uuid and the area
 * id, and the tag is built from those same two values. CFSetUserShowWealthProtocol sends the same
 * kind of position-keyed map when saving.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryMyShowWealthReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryMyShowWealthRes;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_cmd;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_subcmd;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponItem;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.HashMap;

public class CFUserShowWealthProtocol extends CFBasePBHttpProtocol {

    @Override
    protected ProtocolResult parseResult(Object param, Message message) {
        return parseResponse((Param) param, message);
    }

    @Override
    protected byte[] buildRequest(Object param) {
        return packRequest((Param) param);
    }

    @Override
    protected String getRequestTag(Object param) {
        return formatKey((Param) param);
    }

    protected String formatKey(Param param) {
        // For example, cmd 0x12, subcmd 5, uuid "u1" and areaId 3 give "0012_05_u1_3", so the same
        // user and area always get the same tag.
        return String.format("%04x_%02x_%s_%s",
                getCmd4(), getSubcmd(), param.uuid, param.areaId);
    }

    @Override
    public int getCmd4() {
        return cf_data_proxy_cmd.CMD_CF_DATA_PROXY.getValue();
    }

    @Override
    public int getSubcmd() {
        return cf_data_proxy_subcmd.SUBCMD_QUERY_CF_USER_SHOWWEALTH.getValue();
    }

    protected byte[] packRequest(Param param) {
        logDebug(String.format("[pack] param = %s", param));
        QueryMyShowWealthReq.Builder builder = new QueryMyShowWealthReq.Builder();
        // uuid is passed through StringUtils.encode before it is sent.
        builder.uuid(StringUtils.encode(param.uuid));
        builder.area_id(param.areaId);
        QueryMyShowWealthReq req = builder.build();
        return req.toByteArray();
    }

    protected Result parseResponse(Param param, Message message) {
        Result result = new Result();
        try {
            QueryMyShowWealthRes res = WireProvider.getWire().parseFrom(message.payload, QueryMyShowWealthRes.class);
            // A missing reply or result code becomes -4 with a generic service-error message.
            if (res == null || res.result == null) {
                result.result = -4;
                result.errMsg = "服务异常";
                return result;
            }
            // Any non-zero server code becomes -4, and the map stays empty.
            if (res.result != 0) {
                result.result = -4;
                result.errMsg = "get user show wealth fail";
                TLog.e(queryCache(), "err:" + res.result);
            } else {
                result.result = res.result;
                // A null or empty props list leaves the map empty but still counts as success.
                if (!CollectionUtils.isEmpty(res.props_infos)) {
                    for (QueryMyShowWealthRes.PropsInfo propsInfo : res.props_infos) {
                        // Null entries are skipped; pos goes through NumberUtils.toInt, and when
                        // two entries share a position the later one overwrites the earlier.
                        if (propsInfo != null) {
                            PCWeaponItem item = new PCWeaponItem(propsInfo);
                            int position = NumberUtils.toInt(propsInfo.pos);
                            result.propsInfoMap.put(position, item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Entries added before a parse failure stay in the map.
            TLog.printStackTrace(e);
        }
        logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
        return result;
    }

    public static class Param {

        public String uuid;
        public int areaId;

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", areaId=" + areaId +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {

        /**
         * Created empty up front, so callers get an empty map rather than null on any failure.
         */
        public HashMap<Integer, PCWeaponItem> propsInfoMap = new HashMap<>();

        @Override
        public String toString() {
            return "Result{" +
                    "propsInfoMap=" + propsInfoMap +
                    '}';
        }
    }
}
