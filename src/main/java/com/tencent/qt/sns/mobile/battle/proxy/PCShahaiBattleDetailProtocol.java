/*
 * Queries the rank score of one ShaHai battle, identified by uuid, area and battle id, through the
 * CF data proxy. buildRequest packs those fields with the Android client type into a
 * GetShaHaiBattleDetailReq. parseResult decodes the GetShaHaiBattleDetailRsp and turns rank_score
 * into an int when the result code is zero. The same three fields also form the request tag
 * through buildKey, and cache keys carry the battle prefix.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cf_data_proxy_extra_protos.GetShaHaiBattleDetailReq;
import com.tencent.protocol.cf_data_proxy_extra_protos.GetShaHaiBattleDetailRsp;
import com.tencent.protocol.cf_data_proxy_extra_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cf_data_proxy_extra_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

public class PCShahaiBattleDetailProtocol extends CFBasePBHttpProtocol<PCShahaiBattleDetailProtocol.PCShahaiBattleDetailParam, PCShahaiBattleDetailProtocol.Result> {

    public static class PCShahaiBattleDetailParam {
        public String uuid;
        public int    areaId;   // 区域id
        public String battleId; // 战斗id

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", battle_id='" + battleId + '\'' +
                    ", area_id=" + areaId +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {
        public String errorMsg;
        public int rank_score;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", rank_score=" + rank_score +
                    '}';
        }
    }
    @Override
    protected String queryCache() {
        return String.format("%s|%s", "battle", super.queryCache());
    }

    @Override
    protected String getRequestTag(PCShahaiBattleDetailParam param) {
        // Tags each request with the key from buildKey, so requests for different battles get
        // different tags.
        return buildKey(param);
    }

    protected String buildKey(PCShahaiBattleDetailParam param) {
        // The command is written as four hex digits and the subcommand as two, followed by uuid,
        // area and battle id, all joined by underscores. For example, command 300, subcommand 5,
        // uuid u, area 1 and battle b give 012c_05_u_1_b. A null uuid or battle id appears as the
        // text null.
        return String.format("%04x_%02x_%s_%s_%s",
                getCmd4(),
                getSubcmd(),
                param.uuid, param.areaId, param.battleId);
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CF_DATA_PROXY_EXTRA_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_BATTLE_DETAIL.getValue();
    }

    @Override
    protected Result parseResult(PCShahaiBattleDetailParam param, Message message) {
        Result result = new Result();
        try {
            GetShaHaiBattleDetailRsp rsp = WireProvider.getWire().parseFrom(message.payload, GetShaHaiBattleDetailRsp.class);
            // A missing response or a missing result code maps to -4 with a service error message.
            // A non-zero code is kept, and rank_score stays 0.
            if (rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if (rsp.result != 0) {
                    result.result = rsp.result;
                    result.errMsg = "拉取沙海战绩详情失败！";
                }
                else {
                    // NumberUtils.toInt converts the response's rank_score field into the int
                    // stored on the Result.
                    result.rank_score = NumberUtils.toInt(rsp.rank_score);
                    logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
                }
            } else {
                result.result = -4; // 服务返回异常
                result.errMsg = "服务异常";
            }
        } catch (Exception e) {
            // Decode failures are only logged, and the Result is returned with whatever was set
            // before the exception.
            TLog.printStackTrace(e);
        }
        return result;
    }

    @Override
    protected byte[] buildRequest(PCShahaiBattleDetailParam param) {
        logDebug(String.format("[pack] param = %s", param));
        GetShaHaiBattleDetailReq.Builder builder = new GetShaHaiBattleDetailReq.Builder();
        builder.uuid(StringUtils.normalize(param.uuid));
        builder.area_id(param.areaId);
        builder.battle_id(param.battleId);
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }
}
