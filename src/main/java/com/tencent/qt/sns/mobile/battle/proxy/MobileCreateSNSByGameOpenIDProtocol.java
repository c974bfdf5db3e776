/*
 * Asks the SNS server to create a relation with a game account given by its openid, and reports
 * the server's answer. buildRequest fills a CreateSNSByGameOpenIDReq from SNSCreateParam and adds
 * fixed game-type, add-type and client-type values. It encodes the optional verification message
 * with StringUtils.encodeText. parseResult decodes the reply payload. A missing reply or missing
 * code maps to -4. On a non-zero code the server wording goes into errMsg. On success it fills the
 * relation type, relation uuid and verification fields of Result.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.qt.base.protocol.member.AddSNSType;
import com.tencent.qt.base.protocol.member.CreateSNSByGameOpenIDReq;
import com.tencent.qt.base.protocol.member.CreateSNSByGameOpenIDRsp;
import com.tencent.qt.base.protocol.member.SNSSvrCmd;
import com.tencent.qt.base.protocol.member.SNSSvrSubCmd;
import com.tencent.qt.base.protocol.member.enum_game_type;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

public class MobileCreateSNSByGameOpenIDProtocol extends CFBasePBHttpProtocol<MobileCreateSNSByGameOpenIDProtocol.SNSCreateParam, MobileCreateSNSByGameOpenIDProtocol.Result> {
    @Override
    protected String queryCache() {
        return String.format("%s|%s", "battle", super.queryCache());
    }

    @Override
    public int getCmd4() {
        return SNSSvrCmd.CMD_SNSSvr.getValue();
    }

    @Override
    public int getSubcmd() {
        return SNSSvrSubCmd.SubCmdCreateSNS_By_GameOpenID.getValue();
    }

    @Override
    protected byte[] buildRequest(MobileCreateSNSByGameOpenIDProtocol.SNSCreateParam param) {
        logDebug(String.format("[pack] param = %s", param));

        CreateSNSByGameOpenIDReq.Builder builder = new CreateSNSByGameOpenIDReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenid);
        // The game type, add type and client type are fixed values. Only uuid, area, openid,
        // platform and verifyFlag come from the caller.
        builder.game_type(enum_game_type.enum_game_type_cfm.getValue());
        builder.platid(param.platId);
        builder.add_type(AddSNSType.FromCFMSns.getValue());
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        builder.verify_flag(param.verifyFlag);
        // verify_msg is set only when the message is non-null and non-empty. Otherwise the field
        // is left unset in the request.
        if(!TextUtils.isEmpty(param.verifyMsg)){
            builder.verify_msg(StringUtils.encodeText(param.verifyMsg));
        }
        return builder.build().toByteArray();
    }

    @Override
    protected Result parseResult(SNSCreateParam param, Message message) {
        Result result = new Result();
        CreateSNSByGameOpenIDRsp rsp = null;
        try {
            rsp = WireProvider.getWire().parseFrom(message.payload, CreateSNSByGameOpenIDRsp.class);
            // A null decode or absent result code is reported as -4 with a fixed service-error
            // message.
            if (rsp == null || rsp.result== null) {
                result.result = -4;
                result.errMsg = "服务异常";
                return result;
            }
            result.result = rsp.result;
            if (rsp.result != 0) {
                result.result = rsp.result;
                result.errMsg = StringUtils.decodeText(rsp.rsp_wording);
            } else {
                result.errorMsg = StringUtils.decodeText(rsp.rsp_wording);
                // sns_type and verify_flag are converted with NumberUtils.toInt before they are
                // stored in the int fields. The uuids are copied as they stand.
                result.snsType = NumberUtils.toInt(rsp.sns_type);
                result.snsUuid = rsp.sns_uuid;
                result.verify_flag = NumberUtils.toInt(rsp.verify_flag);
                result.verify_uuid = rsp.verify_uuid;
                logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
            }
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
        return result;
    }

    public static class Result extends ProtocolResult {

        public String errorMsg;
        public int snsType;
        public String snsUuid;
        public String verify_uuid;
        public int verify_flag;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", snsType=" + snsType +
                    ", snsUuid='" + snsUuid + '\'' +
                    ", verify_uuid='" + verify_uuid + '\'' +
                    ", verify_flag=" + verify_flag +
                    '}';
        }
    }

    public static class SNSCreateParam {

        public String uuid;
        public String gameOpenid;
        public int areaId;
        public int platId;
        public int verifyFlag;
        public String verifyMsg;

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", game_openid='" + gameOpenid + '\'' +
                    ", area_id=" + areaId +
                    ", platType=" + platId +
                    '}';
        }
    }
}
