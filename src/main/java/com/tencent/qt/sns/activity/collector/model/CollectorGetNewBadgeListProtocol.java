/*
 * Asks the game proxy server for the user's collected-title (badge) list over the CF protobuf HTTP
 * channel. The caller fills a Param with the user's zone context, and buildRequest packs it into a
 * QueryUserCollectTitleReq. parseResult then decodes the reply into that same Param, setting
 * result and replacing badgeList, so one Param carries both the input and the output.
 */
package com.tencent.qt.sns.activity.collector.model;

import android.support.annotation.NonNull;

import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCollectTitleReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCollectTitleRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.pojo.Badge;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 勋章列表数据协议
 */
public class CollectorGetNewBadgeListProtocol
        extends CFBasePBHttpProtocol<CollectorGetNewBadgeListProtocol.Param, CollectorGetNewBadgeListProtocol.Param> {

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
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_COLLECT_TITLE.getValue();
    }

    @Override
    protected byte[] buildRequest(Param param) {
        logInfo(String.format("[pack] param=%s", param));
        QueryUserCollectTitleReq.Builder builder = new QueryUserCollectTitleReq.Builder();
        // Every identity field comes from the zone context, and client_type is always the fixed
        // value 15.
        builder.uuid(param.userMobileZoneContext.uuid)
                .client_type(15)
                .game_openid(param.userMobileZoneContext.gameOpenId)
                .area_id(param.userMobileZoneContext.areaId)
                .platid(param.userMobileZoneContext.platId)
        ;
        return builder.build().toByteArray();
    }

    @Override
    protected Param parseResult(Param param, Message message) {
        // result starts at -1, so a parse exception, a null reply or a reply without a result
        // field all count as failure.
        param.result = -1;
        try {
            QueryUserCollectTitleRsp rsp = WireProvider.getWire().parseFrom(message.payload, QueryUserCollectTitleRsp.class);
            if (rsp != null && rsp.result != null) {
                if (rsp.result == 0) {
                    fillBadgeList(param, rsp);
                    param.result = 0;
                } else {
                    // A non-zero server code becomes the result as it is, and badgeList is not
                    // touched.
                    param.result = rsp.result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        logInfo(String.format("[unpack] %s(%s). param=%s", param.result, param.errMsg, param));
        return param;
    }

    /**
     * The list contents are replaced only when the conversion returns a list. A null conversion
     * leaves whatever badgeList already held.
     */
    private void fillBadgeList(Param param, QueryUserCollectTitleRsp rsp) {
        List<Badge> badgeList = Badge.buildFromPBMsgList(rsp.title_list, true, false);
        if (badgeList!=null){
            param.badgeList.clear();
            param.badgeList.addAll(badgeList);
        }
    }

    public static class Param extends ProtocolResult {
        @NonNull
        public final UserMobileZoneContext userMobileZoneContext;

        public Param(UserMobileZoneContext userMobileZoneContext) {
            // A null context is replaced by a default one, so buildRequest can read its fields
            // without checking for null.
            this.userMobileZoneContext = null != userMobileZoneContext ? userMobileZoneContext : new UserMobileZoneContext();
        }

        public Param() {
            this(null);
        }

        /**
         * This list is final and parseResult fills it in place; callers read the badges from it
         * once result is 0.
         */
        @NonNull
        public final List<Badge> badgeList = new ArrayList<>();

        @Override
        public String toString() {
            // In log lines, the ||||| marker separates the request input from the response output.
            return "Param{" +
                    "userMobileZoneContext=" + userMobileZoneContext +
                    ", |||||" +
                    ", badgeList=" + badgeList +
                    '}';
        }
    }

}
