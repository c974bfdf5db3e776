/*
 * Fetches the collect-point ranking for one user and rank type from the game proxy server. Param
 * holds the request (an extended zone context and the rank type) and also receives the response:
 * the ranked list, two summary numbers and the user's own entry. buildRequest packs the request
 * protobuf, and parseResult decodes the reply into the same Param. RankItem turns each protobuf
 * element into an immutable value whose strings are never null. A reply counts as a success only
 * when it includes the user's own entry.
 */
package com.tencent.qt.sns.activity.collector.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.wire.Wire;
import com.tencent.protocol.cfm_game_proxy_protos.CollectPointRankElem;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCollectPointRankReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserCollectPointRankRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectorGetRankProtocol extends CFBasePBHttpProtocol<CollectorGetRankProtocol.Param, CollectorGetRankProtocol.Param> {
    @Override
    protected String queryCache() {
        // Puts "collector|" in front of the base cache key, so a base key K becomes "collector|K".
        return String.format("%s|%s", "collector", super.queryCache());
    }

    @Override
    protected String getRequestTag(Param param) {
        // The tag joins the command, sub-command, context key and rank type, so requests that
        // differ in context key or rank type get different tags. With cmd 255 and subcmd 10, the
        // tag starts with "00ff_0a_".
        return String.format("%04x_%02x_%s_%s", getCmd4(), getSubcmd(), param.userMobileZoneContextEx.toKey(), param.rankType);
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_COLLECTPOINT_RANK.getValue();
    }

    @Override
    protected byte[] buildRequest(Param param) {
        logDebug(String.format("[pack] param=%s", param));
        QueryUserCollectPointRankReq.Builder builder = new QueryUserCollectPointRankReq.Builder();
        builder.uuid(param.userMobileZoneContextEx.uuid)
                .client_type(15)
                .game_openid(param.userMobileZoneContextEx.gameOpenId)
                .area_id(param.userMobileZoneContextEx.areaId)
                .platid(param.userMobileZoneContextEx.platId)
                .rank_type(param.rankType)
        ;
        // Besides the identity fields above, selfextrainfo is taken from the extended context.
        builder.selfextrainfo(param.userMobileZoneContextEx.toSelfExtraInfo());
        return builder.build().toByteArray();
    }

    @Override
    protected Param parseResult(Param param, Message message) {
        // result starts at -1, so a parse exception, a null reply or a missing result field all
        // count as failure.
        param.result = -1;
        try {
            QueryUserCollectPointRankRsp rsp = WireProvider.getWire().parseFrom(message.payload, QueryUserCollectPointRankRsp.class);
            if (rsp != null && rsp.result != null) {
                if (rsp.result == 0) {
                    fillRankData(param, rsp);
                    // Even with server code 0, result stays at -1 when the reply has no usable
                    // self entry. rankItemList and the two counters are already filled by then.
                    if (null != param.selfRankItem) {
                        param.result = 0;
                    } else {
                        logError("[unpack] unexpected error: errorCode=0, but selfRankItem is null");
                    }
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

    private void fillRankData(Param param, QueryUserCollectPointRankRsp rsp) {
        // The list is cleared first, so a reply without an element list ends with an empty list
        // rather than entries left over from an earlier parse.
        param.rankItemList.clear();

        List<RankItem> elemList = RankItem.fromElemList(rsp.elem_list);
        if (elemList != null) {
            param.rankItemList.addAll(elemList);
        }

        // Wire.get returns 0 when the optional field is missing.
        param.exceedPercentageIn100InAll = Wire.get(rsp.over_percent, 0);
        param.rankInFriend = Wire.get(rsp.selfrank_in_friends, 0);
        // This is null when the reply has no self_collectpoint_info or the element cannot be
        // converted; parseResult checks for that case.
        param.selfRankItem = RankItem.fromElem(rsp.self_collectpoint_info);
    }

    public static class Param extends ProtocolResult {
        @NonNull
        public final UserMobileZoneContextEx userMobileZoneContextEx;
        public final int rankType;

        /**
         * A null context is replaced by one built from a new UserMobileZoneContext, so
         * buildRequest and getRequestTag can always dereference it.
         */
        public Param(UserMobileZoneContextEx userMobileZoneContextEx, int rankType) {
            this.userMobileZoneContextEx =
                    null != userMobileZoneContextEx
                            ? userMobileZoneContextEx
                            : UserMobileZoneContextEx.newBuilder(new UserMobileZoneContext()).build();
            this.rankType = rankType;
        }

        @NonNull
        public final List<RankItem> rankItemList = new ArrayList<>();
        /**
         * Copied from over_percent, or 0 when that field is missing.
         */
        public int exceedPercentageIn100InAll;
        /**
         * Copied from selfrank_in_friends, or 0 when that field is missing.
         */
        public int rankInFriend;
        public RankItem selfRankItem;

        @Override
        public String toString() {
            return "Param{" +
                    "userMobileZoneContextEx=" + userMobileZoneContextEx +
                    ", rankType=" + rankType +
                    ", |||||" +
                    ", rankItemList=" + rankItemList +
                    ", exceedPercentageIn100InAll=" + exceedPercentageIn100InAll +
                    ", rankInFriend=" + rankInFriend +
                    ", selfRankItem=" + selfRankItem +
                    '}';
        }
    }

    /**
     * One ranking row. The constructor turns null strings into empty ones, so gameOpenId, headUrl
     * and nickName are never null.
     */
    public static class RankItem {
        public final int rank;
        @NonNull
        public final String gameOpenId;
        public final int collectNum;
        public final int collectPointNum;
        public final int lastUpdateTime;
        @NonNull
        public final String headUrl;
        @NonNull
        public final String nickName;

        public RankItem(int rank, String gameOpenId, int collectNum, int collectPointNum, int lastUpdateTime, String headUrl, String nickName) {
            this.rank = rank;
            this.gameOpenId = StringUtils.nullToEmpty(gameOpenId);
            this.collectNum = collectNum;
            this.collectPointNum = collectPointNum;
            this.lastUpdateTime = lastUpdateTime;
            this.headUrl = StringUtils.nullToEmpty(headUrl);
            this.nickName = StringUtils.nullToEmpty(nickName);
        }

        @Nullable
        public static RankItem fromElem(CollectPointRankElem elem) {
            if (null == elem) {
                return null;
            }
            RankItem rankItem = null;
            try {
                int rank = Wire.get(elem.rank, 0);
                String gameOpenId = Wire.get(elem.game_openid, "");
                int collectNum = Wire.get(elem.collect_num, 0);
                int collectPointNum = Wire.get(elem.collect_point_num, 0);
                int lastUpdateTime = Wire.get(elem.last_update_time, 0);
                String headUrl = StringUtils.orDefault(elem.head_url, "");
                String nickName = StringUtils.orDefault(elem.nick_name, "");
                rankItem = new RankItem(rank, gameOpenId, collectNum, collectPointNum, lastUpdateTime, headUrl, nickName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rankItem;
        }

        @Nullable
        public static List<RankItem> fromElemList(List<CollectPointRankElem> elemList) {
            if (null == elemList) {
                return null;
            }

            List<RankItem> results = new ArrayList<>();
            for (CollectPointRankElem elem : elemList) {
                RankItem rankItem = fromElem(elem);
                if (null != rankItem) {
                    results.add(rankItem);
                }
            }
            return results;
        }

        @Override
        public String toString() {
            return "RankItem{" +
                    "rank=" + rank +
                    ", gameOpenId='" + gameOpenId + '\'' +
                    ", collectNum=" + collectNum +
                    ", collectPointNum=" + collectPointNum +
                    ", lastUpdateTime=" + lastUpdateTime +
                    ", headUrl='" + headUrl + '\'' +
                    ", nickName='" + nickName + '\'' +
                    '}';
        }
    }
}
