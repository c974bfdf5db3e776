/*
 * Asks the game proxy server to make one badge the user's main badge. The caller builds a Param
 * with the zone context, the badge group id and the badge id. buildRequest sends these in a
 * SetUserMainCollectorReq, and parseResult reports success or the server's code. result is the
 * only field of Param that parseResult sets.
 */
package com.tencent.qt.sns.activity.collector.model;

import android.support.annotation.NonNull;

import com.tencent.protocol.cfm_game_proxy_protos.SetUserMainCollectorReq;
import com.tencent.protocol.cfm_game_proxy_protos.SetUserMainCollectorRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

/**
 * 请求设置勋章为主勋章
 */
public class CollectorSetMainBadgeProtocol
        extends CFBasePBHttpProtocol<CollectorSetMainBadgeProtocol.Param, CollectorSetMainBadgeProtocol.Param> {
    @Override
    protected String queryCache() {
        // Puts "collector|" in front of the base cache key, so a base key K becomes "collector|K".
        return String.format("%s|%s", "collector", super.queryCache());
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_SET_USER_MAIN_COLLECTOR.getValue();
    }

    @Override
    protected byte[] buildRequest(Param param) {
        logDebug(String.format("[pack] param=%s", param));

        SetUserMainCollectorReq.Builder builder = new SetUserMainCollectorReq.Builder();
        // The identity fields come from the context and client_type is fixed at 15. The badge
        // group id is sent as series_id and the badge id as title_id.
        builder.uuid(param.userMobileZoneContext.uuid)
                .client_type(15)
                .game_openid(param.userMobileZoneContext.gameOpenId)
                .area_id(param.userMobileZoneContext.areaId)
                .platid(param.userMobileZoneContext.platId)
                .series_id(param.badgeGroupId)
                .title_id(param.badgeId)
        ;

        return builder.build().toByteArray();
    }

    @Override
    protected Param parseResult(Param param, Message message) {
        // result starts at -1, so a parse exception, a null reply or a missing result field all
        // count as failure.
        param.result = -1;
        try {
            SetUserMainCollectorRsp rsp = WireProvider.getWire().parseFrom(message.payload, SetUserMainCollectorRsp.class);
            if (rsp != null && rsp.result != null) {
                if (rsp.result == 0) {
                    handleResponse(param, rsp);
                    param.result = 0;
                } else {
                    // A non-zero server code becomes the result as it is.
                    param.result = rsp.result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        logDebug(String.format("[unpack] %s(%s). param=%s", param.result, param.errMsg, param));

        return param;
    }

    private void handleResponse(Param param, SetUserMainCollectorRsp rsp) {
    }

    public static class Param extends ProtocolResult {
        @NonNull
        public final UserMobileZoneContext userMobileZoneContext;
        public final int badgeGroupId;
        public final int badgeId;

        public Param(UserMobileZoneContext userMobileZoneContext, int badgeGroupId, int badgeId) {
            // A null context is replaced by a default one, so buildRequest can read its fields
            // without checking for null.
            this.userMobileZoneContext = null != userMobileZoneContext ? userMobileZoneContext : new UserMobileZoneContext();
            this.badgeGroupId = badgeGroupId;
            this.badgeId = badgeId;
        }

        /**
         * With this constructor the request uses the identity fields of a new default
         * UserMobileZoneContext.
         */
        public Param(int badgeGroupId, int badgeId) {
            this(null, badgeGroupId, badgeId);
        }

        @Override
        public String toString() {
            // Nothing follows the ||||| marker, because result is the only output and it is not
            // part of this string.
            return "Param{" +
                    "userMobileZoneContext=" + userMobileZoneContext +
                    ", badgeGroupId=" + badgeGroupId +
                    ", badgeId=" + badgeId +
                    ", |||||" +
                    '}';
        }
    }
}
