/*
 * Client protocol that asks the server whether a user's game role and steam account are bound,
 * under command 24578 and sub-command 4. encodeParam serializes a Param into a
 * GetUserGameProfileStateReq. parseResult decodes the reply into a Result that, on success,
 * carries both bind flags and the role, steam and picture strings decoded from bytes. On any
 * failure those fields keep their defaults, and only the inherited result code and error message
 * are set.
 */
package com.tencent.wegame.account_bind.protocol;

import com.tencent.common.log.TLog;
import com.tencent.wegame.account_bind.pb.GetUserGameProfileStateReq;
import com.tencent.wegame.account_bind.pb.GetUserGameProfileStateRsp;
import com.tencent.wegame.account_bind.pb.cmd_types;
import com.tencent.wegame.account_bind.pb.subcmd_types;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.IOException;

public class GetUserGameProfileStateProtocol extends BasePbHttpProtocol {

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

    /**
     * The bind flags and strings are filled only when the server returns result 0. On a server
     * error, a missing reply or a decode failure they stay 0 and null.
     */
    public static class Result extends ProtocolResult {
        public int gameBindFlag;
        public int steamBindFlag;
        public String roleName;
        public String roleId;
        public String steamId;
        public String steamName;
        public String gamePicUrl;

        public Result() {
        }

        /**
         * Fills every field at once. parseResponse does not use it; it uses the no-argument
         * constructor and assigns the fields one by one.
         */
        public Result(int gameBindFlag, int steamBindFlag, String roleName,
                      String roleId, String steamId, String steamName, String gamePicUrl) {
            this.gameBindFlag = gameBindFlag;
            this.steamBindFlag = steamBindFlag;
            this.roleName = roleName;
            this.roleId = roleId;
            this.steamId = steamId;
            this.steamName = steamName;
            this.gamePicUrl = gamePicUrl;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "gameBindFlag=" + gameBindFlag +
                    ", steamBindFlag=" + steamBindFlag +
                    ", roleName=" + roleName +
                    ", roleId=" + roleId +
                    ", steamId=" + steamId +
                    ", steamName=" + steamName +
                    ", gamePicUrl=" + gamePicUrl +
                    '}';
        }
    }

    @Override
    protected byte[] encodeParam(Object param) {
        // Any argument that is not this class's Param makes the cast throw ClassCastException.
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
        return subcmd_types.SUBCMD_GET_USER_GAME_PROFILE_STATE.getValue();
    }

    protected byte[] buildRequest(Param param) {
        TLog.d("robin|GetUserGameProfileStateProtocol", "Param:" + param);

        GetUserGameProfileStateReq.Builder builder = new GetUserGameProfileStateReq.Builder();
        // The request has the same shape as the cancel protocol: user id as bytes, app id and
        // client type as plain ints.
        builder.user_id(StringUtils.toByteString(param.userId));
        builder.appid(param.appId);
        builder.clienttype(param.clientType);
        return builder.build().toByteArray();
    }

    protected Result parseResponse(byte[] responseBody) {
        Result result = new Result();
        try {
            GetUserGameProfileStateRsp response = WireProvider.getWire().parseFrom(responseBody, GetUserGameProfileStateRsp.class);
            // A null reply, or one with no result field, maps to code -4 with a fixed message and
            // leaves the profile fields untouched.
            if (response != null && response.result != null) {
                result.result = response.result.intValue();
                if (result.result != 0) {
                    // A nonzero server code keeps the server's error text when present, or a fixed
                    // fallback otherwise. The profile fields are not read in this case.
                    result.errMsg = response.error_msg != null ? StringUtils.fromByteString(response.error_msg) : "GetUserGameProfileStateRsp error";
                } else {
                    //判断用户游戏信息是否已经绑定
                    result.gameBindFlag = response.gamename_bind_flag;
                    //判断用户steam信息是否已经绑定
                    result.steamBindFlag = response.steam_bind_flag;
                    // Each byte field is turned into a String through StringUtils.fromByteString,
                    // and the following log line prints every decoded value through toString.
                    result.roleName = StringUtils.fromByteString(response.role_name);
                    result.roleId = StringUtils.fromByteString(response.role_id);
                    result.steamId = StringUtils.fromByteString(response.steam_id);
                    result.steamName = StringUtils.fromByteString(response.steam_name);
                    result.gamePicUrl = StringUtils.fromByteString(response.game_pic_url);
                    TLog.d("robin|GetUserGameProfileStateProtocol", "result:" + result);
                }
            } else {
                TLog.e("robin|GetUserGameProfileStateProtocol", "GetUserGameProfileStateRsp_Srv_Fail");
                result.result = -4;
                result.errMsg = "GetUserGameProfileStateRsp Srv Fail";
            }

        } catch (IOException e) {
            // A decode IOException is only logged. The caller gets the Result as constructed, with
            // no failure code set here.
            TLog.printStackTrace(e);
        }

        return result;
    }
}
