/*
 * Client protocol that sets a user's role name under command 24578 and sub-command 2. buildRequest
 * nests the inputs three levels deep and serializes them: a base part with the user id and an
 * extended part with the role name go inside a UserProfileInfo, which goes inside a
 * SetUserProfileReq. The reply is decoded by the shared WireHelper.parseResponse into this class's
 * empty Result.
 */
package com.tencent.wegame.account_bind.protocol;

import com.tencent.common.log.TLog;
import com.tencent.wegame.account_bind.pb.SetUserProfileReq;
import com.tencent.wegame.account_bind.pb.SetUserProfileRsp;
import com.tencent.wegame.account_bind.pb.UserPorfileBase;
import com.tencent.wegame.account_bind.pb.UserProfileExInfo;
import com.tencent.wegame.account_bind.pb.UserProfileInfo;
import com.tencent.wegame.account_bind.pb.cmd_types;
import com.tencent.wegame.account_bind.pb.subcmd_types;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireHelper;
import com.tencent.wegame.common.utils.StringUtils;

public class SetUserProfileProtocol extends BasePbHttpProtocol {

    /**
     * No constructor is declared and the fields are package-private, so only code in this package
     * can fill them. A fresh Param has null strings and zero ints.
     */
    public static class Param {
        String userId;      //字符串 类型的user id
        String roleName;    //用户的角色名
        int appId;          //应用的id
        int clientType;     //客户端类型

        @Override
        public String toString() {
            return "Param{" +
                    "userId=" + userId +
                    ", roleName=" + roleName +
                    ", appId=" + appId +
                    ", clientType=" + clientType +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {

    }

    @Override
    protected byte[] encodeParam(Object param) {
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
        return subcmd_types.SUBCMD_SET_USER_PROFILE.getValue();
    }

    protected byte[] buildRequest(Param param) {
        TLog.d("robin|SetUserProfileProtocol", "Param:" + param);

        UserPorfileBase.Builder baseinfoBuilder = new UserPorfileBase.Builder();
        baseinfoBuilder.user_id(StringUtils.toByteString(param.userId));

        // Only role_name is set on the extended part. Its other six fields stay null, so the
        // request carries no timestamps, ids or picture URL.
        UserProfileExInfo.Builder exinfoBuilder = new UserProfileExInfo.Builder();
        exinfoBuilder.role_name(StringUtils.toByteString(param.roleName));

        UserProfileInfo.Builder userinfoBuilder = new UserProfileInfo.Builder();
        // Each part is built before it goes into the outer builder, because the outer message
        // holds built messages, not builders.
        userinfoBuilder.baseinfo(baseinfoBuilder.build());
        userinfoBuilder.exinfo(exinfoBuilder.build());

        SetUserProfileReq.Builder builder = new SetUserProfileReq.Builder();
        builder.userinfo(userinfoBuilder.build());
        builder.appid(param.appId);
        builder.clienttype(param.clientType);

        return builder.build().toByteArray();
    }

    protected Result parseResponse(byte[] responseBody) {
        // Decoding, the result code and the error text are left to WireHelper, which is given this
        // class's Result type.
        return WireHelper.parseResponse(responseBody, SetUserProfileRsp.class, Result.class, null);
    }
}
