/*
 * Sends a main and sub game type setting for shown data, along with the game open id, area and
 * platform, to the CFM game proxy. buildRequest fills a UserSetShowDataGameTypeV2Req and takes the
 * uuid from the current CF account rather than from the parameter. parseResult reads only the
 * result code, so the plain ProtocolResult carries nothing more. Cache keys get the battle prefix,
 * as in the other battle protocols.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.UserSetShowDataGameTypeV2Req;
import com.tencent.protocol.cfm_game_proxy_protos.UserSetShowDataGameTypeV2Rsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

public class SetShowDataGameTypeProtocol extends CFBasePBHttpProtocol<SetShowDataGameTypeProtocol.SetShowDataGameTypeParam, ProtocolResult> {

    public static class SetShowDataGameTypeParam {
        public String gameOpenid;
        public int areaId;
        public int platType;
        public int mainGameType;
        public int subGameType;

        @Override
        public String toString() {
            return "Param{" +
                    "game_openid='" + gameOpenid + '\'' +
                    ", area_id=" + areaId +
                    ", plat_type=" + platType +
                    ", game_type=" + mainGameType +
                    ", sub_game_type=" + subGameType +
                    '}';
        }
    }

    @Override
    protected String queryCache() {
        // Prefixes the base cache key with battle and a pipe, the same way as the other battle
        // protocols.
        return String.format("%s|%s", "battle", super.queryCache());
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_SET_SHOWDATA_GAME_TYPE_V2.getValue();
    }

    @Override
    protected byte[] buildRequest(SetShowDataGameTypeParam param) {
        logDebug(String.format("[pack] param = %s", param));
        UserSetShowDataGameTypeV2Req.Builder builder = new UserSetShowDataGameTypeV2Req.Builder();
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenid);
        builder.platid(param.platType);
        builder.main_game_type(param.mainGameType);
        builder.sub_game_type(param.subGameType);
        // The client type here is the literal 15, not a ClientTerminalType constant as in the data
        // proxy requests.
        builder.client_type(15);
        // The uuid comes from the CfAccountHelper singleton at build time, so the request belongs
        // to whichever account is current at that moment.
        builder.uuid(CfAccountHelper.getInstance().getCfAccountUuid());
        return builder.build().toByteArray();
    }

    @Override
    protected ProtocolResult parseResult(SetShowDataGameTypeParam param, Message message) {
        ProtocolResult result = new ProtocolResult();
        try {
            UserSetShowDataGameTypeV2Rsp rsp = WireProvider.getWire().parseFrom(message.payload, UserSetShowDataGameTypeV2Rsp.class);
            // A missing response or result code gives -4 with a service error. Otherwise the
            // server's code is stored, and a non-zero code gets a generic failure message.
            if (rsp != null && rsp.result != null) {
                result.result = rsp.result;
                if (rsp.result != 0) {
                    result.errMsg = "拉取数据失败!";
                }
                else {
                    logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
                }
            } else {
                result.result = -4; // 服务返回异常
                result.errMsg = "服务异常";
            }
        } catch (Exception e) {
            // A decode exception is only logged, and the result is returned with whatever had been
            // set.
            TLog.printStackTrace(e);
        }
        return result;
    }
}
