/*
 * Queries a user's cash balance by uin and area through the data-proxy command. Unlike the
 * Param-style protocols, the input (a mutable CashQueryParam) and the output (a fresh Result) are
 * separate objects. The overrides cast the key to CashQueryParam and forward it. parseResponse
 * fills the Result with the server code, a fixed message on failure, or the cash value on success.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryCFUserCashReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryCFUserCashRes;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_cmd;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_subcmd;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

public class PCGetCFPointProtocol extends CFBasePBHttpProtocol {
    @Override
    protected ProtocolResult parseResult(Object key, Message message) {
        return parseResponse((CashQueryParam) key, message);
    }

    @Override
    protected byte[] buildRequest(Object key) {
        return packRequest((CashQueryParam) key) ;
    }

    @Override
    protected String getRequestTag(Object o) {
        return buildKey((CashQueryParam) o);
    }

    protected String buildKey(CashQueryParam param) {
        // The tag is built from cmd, subcmd, uin and area. Example: uin 5 in area 2 always maps to
        // the same tag.
        return String.format("%04x_%02x_%s_%s", getCmd4(), getSubcmd(), param.uin, param.areaId);
    }

    @Override
    protected String queryCache() {
        // Prefixes the base class's cache string with "info|"; a base value s becomes "info|s".
        return String.format("%s|%s", "info", super.queryCache());
    }

    @Override
    public int getCmd4() {
        return cf_data_proxy_cmd.CMD_CF_DATA_PROXY.getValue();
    }

    @Override
    public int getSubcmd() {
        return cf_data_proxy_subcmd.SUBCMD_QUERY_CF_USER_CASH.getValue();
    }

    protected byte[] packRequest(CashQueryParam param) {
        logDebug(String.format("[pack] param = %s", param));
        QueryCFUserCashReq.Builder builder = new QueryCFUserCashReq.Builder();
        builder.area_id(param.areaId);
        builder.uin(param.uin);
        return  builder.build().toByteArray();
    }

    protected Result parseResponse(CashQueryParam param, Message message){
        // No default code is set here, so after an exception result keeps whatever value a new
        // ProtocolResult starts with.
        Result result = new Result();
        try {
            QueryCFUserCashRes response = WireProvider.getWire().parseFrom(message.payload, QueryCFUserCashRes.class);
            if (response != null && response.result != null) {
                result.result = response.result;
                if(response.result != 0){
                    result.result = response.result;
                    // On a non-zero server code the code is kept and errMsg gets a fixed
                    // user-facing message rather than anything from the server.
                    result.errMsg = "拉取数据失败!";
                } else {
                    // The success log sits in this branch only, so failures are not logged here.
                    result.cash = NumberUtils.toLong(response.cash);
                    logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
                }
            }
            else {
                // A null response or a missing result code is reported as -4 with a fixed
                // service-error message.
                result.result = -4;
                result.errMsg = "服务异常";
            }
        }
        catch(Exception ex) {
            // Only logged, and the partly filled Result is still returned.
            TLog.printStackTrace(ex);
        }

        return result;
    }

    /**
     * A plain mutable holder; the caller sets areaId and uin before the request is built.
     */
    public static class CashQueryParam {
        public int areaId;
        public long uin;

        @Override
        public String toString() {
            return "Param{" +
                    "uin=" + uin +
                    ", area_id=" + areaId +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {
        /**
         * parseResponse writes the inherited errMsg, not this field.
         */
        public String errorMsg;
        public long cash;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", cash=" + cash +
                    '}';
        }
    }
}
