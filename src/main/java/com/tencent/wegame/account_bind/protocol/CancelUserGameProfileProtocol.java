/*
 * Client protocol that cancels a user's game profile binding over the protobuf-over-HTTP base
 * class. encodeParam turns a Param into a serialized CancelUserGameProfileReq. getCmd and
 * getSubCmd supply the pair 24578 and 5. parseResult decodes the reply into a Result that carries
 * only the inherited result code and error message.
 */
package com.tencent.wegame.account_bind.protocol;

import com.tencent.common.log.TLog;
import com.tencent.wegame.account_bind.pb.CancelUserGameProfileReq;
import com.tencent.wegame.account_bind.pb.CancelUserGameProfileRsp;
import com.tencent.wegame.account_bind.pb.cmd_types;
import com.tencent.wegame.account_bind.pb.subcmd_types;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.IOException;

public class CancelUserGameProfileProtocol extends BasePbHttpProtocol {

    /**
     * Plain holder of the request inputs. Its toString feeds the debug log in buildRequest.
     */
    public static class Param {

        @Override
        public String toString() {
            return "Param{" +
                    "userId=" + userId +
                    ", appId=" + appId +
                    ", clientType=" + clientType +
                    '}';
        }

        String userId; //字符串 类型的user id
        int appId;     //应用的id
        int clientType;//客户端类型

        public Param(String userId, int appId, int clientType) {
            this.userId = userId;
            this.appId = appId;
            this.clientType = clientType;
        }
    }

    public static class Result extends ProtocolResult {

    }

    @Override
    protected byte[] encodeParam(Object param) {
        // The cast throws ClassCastException for anything other than this class's Param.
        return buildRequest((Param)param);
    }

    @Override
    protected ProtocolResult parseResult(byte[] responseBody) {
        return parseResponse(responseBody);
    }

    @Override
    protected int getCmd() {
        return cmd_types.CMD_MUSERCENTER.getValue();
    }

    @Override
    protected int getSubCmd() {
        return subcmd_types.SUBCMD_CANCEL_USER_GAME_PROFILE.getValue();
    }

    protected byte[] buildRequest(Param param) {
        TLog.d("robin|CancelUserGameProfileProtocol", "Param:" + param);

        CancelUserGameProfileReq.Builder builder = new CancelUserGameProfileReq.Builder();
        // The string user id goes out as bytes through StringUtils, while the app id and client
        // type go out unchanged.
        builder.user_id(StringUtils.toByteString(param.userId));
        builder.appid(param.appId);
        builder.clienttype(param.clientType);
        return builder.build().toByteArray();
    }

    protected Result parseResponse(byte[] responseBody) {
        Result result = new Result();
        try {
            CancelUserGameProfileRsp response = WireProvider.getWire().parseFrom(responseBody, CancelUserGameProfileRsp.class);
            // A missing reply, or a reply without a result field, is treated as a server failure
            // with code -4. Otherwise the server's code is copied, and a nonzero code takes the
            // server's error text, falling back to a fixed message when error_msg is absent.
            if (response != null && response.result != null) {
                result.result = response.result.intValue();
                if (result.result != 0) {
                    result.errMsg = response.error_msg != null ? StringUtils.fromByteString(response.error_msg) : "CancelUserGameProfileRsp error";
                } else {
                    TLog.d("robin|CancelUserGameProfileProtocol", "result:" + result);
                }
            } else {
                TLog.e("robin|CancelUserGameProfileProtocol", "CancelUserGameProfileRsp_Srv_Fail");
                result.result = -4;
                result.errMsg = "CancelUserGameProfileRsp Srv Fail";
            }

        } catch (IOException e) {
            // On a decode failure only the stack trace is logged, and the Result is returned with
            // whatever values it was constructed with.
            TLog.printStackTrace(e);
        }

        return result;
    }
}
