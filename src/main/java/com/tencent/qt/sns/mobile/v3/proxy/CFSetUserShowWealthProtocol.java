/*
 * Saves to the CF data proxy which weapons a user shows in each display slot, and reports whether
 * the server accepted the change. It uses the typed form of the base class, so buildRequest and
 * parseResult receive Param directly without casts. buildRequest turns each entry of the map from
 * slot position to PCWeaponItem into a PropsInfo entry. parseResult copies the reply's code, area
 * id and uuid into Result. getRequestTag returns null, so these requests carry no tag.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.qt.base.protocol.cf.cfdataproxy.SetMyShowWealthReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.SetMyShowWealthRes;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_cmd;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_subcmd;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponItem;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CFSetUserShowWealthProtocol extends CFBasePBHttpProtocol<CFSetUserShowWealthProtocol.Param, CFSetUserShowWealthProtocol.Result> {

    @Override
    public int getCmd4() {
        return cf_data_proxy_cmd.CMD_CF_DATA_PROXY.getValue();
    }

    @Override
    public int getSubcmd() {
        return cf_data_proxy_subcmd.SUBCMD_SET_CF_USER_SHOWWEALTH.getValue();
    }

    @Override
    protected byte[] buildRequest(Param param) {
        logDebug(String.format("[pack] param = %s", param));
        List<SetMyShowWealthReq.PropsInfo> propsInfos = new ArrayList<>();
        // weaponItemsMap must not be null or this throws; entries follow HashMap iteration order,
        // not slot order, and each key is sent as that entry's position.
        Iterator<Integer> keys = param.weaponItemsMap.keySet().iterator();
        while (keys.hasNext()) {
            Integer position = keys.next();
            PCWeaponItem item = param.weaponItemsMap.get(position);
            // Null items are skipped, so that slot is left out of the request.
            if (item != null) {
                // The URL defaults to the item's image for wealthType; a non-empty extra_info
                // replaces it.
                String url = item.getImageUrl(param.wealthType);
                if (!TextUtils.isEmpty(item.getExtra_info())) {
                    url = item.getExtra_info();
                }
                // The expire time is converted with NumberUtils.toLong before it is sent.
                propsInfos.add(new SetMyShowWealthReq.PropsInfo(item.getId(), item.getCode(), position, url, NumberUtils.toLong(item.getExpireTime())));
            }
        }
        SetMyShowWealthReq.Builder builder = new SetMyShowWealthReq.Builder();
        // uuid goes out through StringUtils.encode, and parseResult decodes the uuid in the reply
        // with StringUtils.decode.
        builder.uuid(StringUtils.encode(param.uuid));
        builder.area_id(param.areaId);
        builder.props_infos(propsInfos);
        return builder.build().toByteArray();
    }

    @Override
    protected Result parseResult(Param param, Message message) {
        Result result = new Result();
        try {
            SetMyShowWealthRes res = WireProvider.getWire().parseFrom(message.payload, SetMyShowWealthRes.class);
            // A missing reply or result code becomes -4 with a generic service-error message.
            if (res == null || res.result == null) {
                result.result = -4;
                result.errMsg = "服务异常";
                return result;
            }
            // Any non-zero server code is reported as -4; the actual code is only logged.
            if (res.result != 0) {
                result.result = -4;
                result.errMsg = "get user show wealth fail";
                TLog.e(queryCache(), "err:" + res.result);
            } else {
                result.result = res.result;
                result.areaId = NumberUtils.toInt(res.area_id);
                result.uuid = StringUtils.decode(res.uuid);
            }
        } catch (Exception e) {
            // A parse failure is only logged; fields set before the throw remain in the result.
            TLog.printStackTrace(e);
        }
        logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
        return result;
    }

    @Override
    protected String getRequestTag(Param param) {
        return null;
    }

    public static class Param {

        public String uuid;
        public int areaId;
        public HashMap<Integer, PCWeaponItem> weaponItemsMap;
        public int wealthType;

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", areaId=" + areaId +
                    ", weaponItemsMap=" + weaponItemsMap +
                    ", wealthType=" + wealthType +
                    '}';
        }
    }

    /**
     * On success this echoes the area id and decoded uuid that the server returned.
     */
    public static class Result extends ProtocolResult {

        public String uuid;

        public int areaId;

        @Override
        public String toString() {
            return "Result{" +
                    "uuid='" + uuid + '\'' +
                    ", areaId=" + areaId +
                    '}';
        }
    }
}
