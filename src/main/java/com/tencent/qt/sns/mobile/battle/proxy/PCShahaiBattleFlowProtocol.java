/*
 * Pages through a user's ShaHai battle flow entries for one area over the CF data proxy. Each
 * request carries a ByteString start position, which the two-argument constructor leaves null for
 * the first page. Each response's nextpos comes back as Result.offset for the following call, and
 * isFinish is set once nextpos is missing or empty. Only first-page requests get a request tag,
 * and cache keys carry the battle prefix.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cf_data_proxy_extra_protos.BattleFlushInfo;
import com.tencent.protocol.cf_data_proxy_extra_protos.GetShaHaiBattleFlushReq;
import com.tencent.protocol.cf_data_proxy_extra_protos.GetShaHaiBattleFlushRsp;
import com.tencent.protocol.cf_data_proxy_extra_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cf_data_proxy_extra_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.List;

import okio.ByteString;

public class PCShahaiBattleFlowProtocol extends CFBasePBHttpProtocol<PCShahaiBattleFlowProtocol.PCShahaiBattleFlowParam, PCShahaiBattleFlowProtocol.Result> {

    public static class PCShahaiBattleFlowParam {
        public String uuid;
        public int areaId;        // 区域id
        public ByteString offset;

        public PCShahaiBattleFlowParam(String uuid, int areaId) {
            // Leaves offset null to start from the first page.
            this(uuid, areaId, null);
        }

        public PCShahaiBattleFlowParam(String uuid, int areaId, ByteString offset) {
            this.uuid = uuid;
            this.areaId = areaId;
            this.offset = offset;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", area_id=" + areaId +
                    ", offset=" + offset +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {
        public String errorMsg;
        public List<BattleFlushInfo> battleFlowList;
        public ByteString offset;
        public boolean isFinish;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", battleFlowList=" + battleFlowList +
                    ", offset=" + offset +
                    ", isFinish=" + isFinish +
                    '}';
        }
    }
    @Override
    protected String queryCache() {
        return String.format("%s|%s", "battle", super.queryCache());
    }

    @Override
    protected String getRequestTag(PCShahaiBattleFlowParam param) {
        return buildKey(param);
    }

    protected String buildKey(PCShahaiBattleFlowParam param) {
        // Only a null offset yields a key: the command in four hex digits, the subcommand in two,
        // then uuid and area. For example, command 300, subcommand 5, uuid u and area 1 give
        // 012c_05_u_1. Later pages return null, so no tag ever names a specific page.
        if (param.offset == null) {
            return String.format("%04x_%02x_%s_%s",
                    getCmd4(),
                    getSubcmd(),
                    param.uuid, param.areaId);
        }
        return null;
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CF_DATA_PROXY_EXTRA_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_BATTLE_FLUSH.getValue();
    }

    @Override
    protected Result parseResult(PCShahaiBattleFlowParam param, Message message) {
        Result result = new Result();
        try {
            GetShaHaiBattleFlushRsp rsp = WireProvider.getWire().parseFrom(message.payload, GetShaHaiBattleFlushRsp.class);
            // A missing response or result code becomes -4 with a service error. A non-zero code
            // is kept with a failure message and leaves the list, offset and isFinish at their
            // defaults.
            if (rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if (rsp.result != 0) {
                    result.result = rsp.result;
                    result.errMsg = "拉取数据失败!";
                }
                else {
                    result.offset = rsp.nextpos;
                    // A null cursor or a zero-byte one ends paging. A 0-byte nextpos sets isFinish
                    // to true, while any longer one keeps it false and must be sent back as the
                    // next offset.
                    result.isFinish = (rsp.nextpos == null || rsp.nextpos.size() == 0);
                    result.battleFlowList = rsp.flushinfo;
                    logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
                }
            } else {
                result.result = -4; // 服务返回异常
                result.errMsg = "服务异常";
            }
        } catch (Exception e) {
            // A decode failure is only logged, and the Result is returned with whatever was set
            // before the throw.
            TLog.printStackTrace(e);
        }
        return result;
    }

    @Override
    protected byte[] buildRequest(PCShahaiBattleFlowParam param) {
        logDebug(String.format("[pack] param = %s", param));
        GetShaHaiBattleFlushReq.Builder builder = new GetShaHaiBattleFlushReq.Builder();
        builder.uuid(StringUtils.normalize(param.uuid));
        builder.area_id(param.areaId);
        // Sends the offset from the previous Result, or null on the first page.
        builder.startpos(param.offset);
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        return builder.build().toByteArray();
    }
}
