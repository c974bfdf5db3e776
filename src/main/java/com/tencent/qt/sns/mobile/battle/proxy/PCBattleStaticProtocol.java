/*
 * Fetches the ShaHai battle summary for one user and area over the CF data proxy. buildRequest
 * packs the uuid, area id and Android client type into a GetShaHaiBattleDataReq. parseResult
 * decodes the GetShaHaiBattleDataRsp and, when the result code is zero, wraps it in a
 * ShaHaiBattleStaticInfo. The command and subcommand identify the request to the base protocol,
 * and cache keys carry the battle prefix.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cf_data_proxy_extra_protos.GetShaHaiBattleDataReq;
import com.tencent.protocol.cf_data_proxy_extra_protos.GetShaHaiBattleDataRsp;
import com.tencent.protocol.cf_data_proxy_extra_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cf_data_proxy_extra_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.mobile.battle.ShaHaiBattleStaticInfo;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

public class PCBattleStaticProtocol extends CFBasePBHttpProtocol<PCBattleStaticProtocol.PCBattleStaticParam, PCBattleStaticProtocol.Result> {

    public static class PCBattleStaticParam {
        public String uuid;
        public int areaId;        // 区域id

        public PCBattleStaticParam(String uuid, int areaId) {
            this.uuid = uuid;
            this.areaId = areaId;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", area_id=" + areaId +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {
        public String errorMsg;
        public ShaHaiBattleStaticInfo shaHaiBattleDetailInfo;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", shaHaiBattleDetailInfo=" + shaHaiBattleDetailInfo +
                    '}';
        }
    }
    @Override
    protected String queryCache() {
        // Prefixes the base cache key with battle and a pipe, so a base key K becomes battle|K.
        return String.format("%s|%s", "battle", super.queryCache());
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CF_DATA_PROXY_EXTRA_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_GET_SHAHAI_BATTLE_DATA.getValue();
    }

    @Override
    protected Result parseResult(PCBattleStaticParam param, Message message) {
        Result result = new Result();
        try {
            GetShaHaiBattleDataRsp rsp = WireProvider.getWire().parseFrom(message.payload, GetShaHaiBattleDataRsp.class);
            // A missing response or a missing result code counts as a service error (-4).
            // Otherwise the server's code is copied, and any non-zero code leaves
            // shaHaiBattleDetailInfo null and sets a generic failure message.
            if (rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if (rsp.result != 0) {
                    result.result = rsp.result;
                    result.errMsg = "拉取数据失败!";
                }
                else {
                    // Only a zero code builds the detail info, and it is built from the whole
                    // response.
                    result.shaHaiBattleDetailInfo = new ShaHaiBattleStaticInfo(rsp);
                    logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
                }
            } else {
                result.result = -4; // 服务返回异常
                result.errMsg = "服务异常";
            }
        } catch (Exception e) {
            // A decode exception is only logged, and the Result is returned with whatever fields
            // were set before the throw.
            TLog.printStackTrace(e);
        }
        return result;
    }

    @Override
    protected byte[] buildRequest(PCBattleStaticParam param) {
        logDebug(String.format("[pack] param = %s", param));
        GetShaHaiBattleDataReq.Builder builder = new GetShaHaiBattleDataReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        // The uuid is sent as given here, while the detail and flow requests first pass it through
        // StringUtils.normalize.
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }


}
