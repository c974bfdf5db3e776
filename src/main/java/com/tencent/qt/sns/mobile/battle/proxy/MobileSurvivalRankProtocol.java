/*
 * Fetches a user's escape-mode rank list among friends for a zone and a rank mode. It also splits
 * out the user's own entry. A single Param carries the request input (zone context and mode) and
 * also receives the output. packRequest serialises it, and parseResponse fills rankItemList and
 * selfRankItem in place and returns that same object. Each reply entry becomes a SurvivalRankItem.
 * The own entry is renamed with the fixed self label. A copy of the own entry found among the
 * first 15 friend entries is dropped. The request tag combines cmd, subcmd, zone key and mode.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.squareup.wire.Wire;
import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.EscapeModeFriendRankInfo;
import com.tencent.protocol.cfm_game_proxy_protos.QueryEscapeModeFriendRankInfoReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryEscapeModeFriendRankInfoRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.base.common.util.StringUtils;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.mobile.battle.MobileSurvivalRankMode;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the escape-mode friend rank list of a user.
 */
public class MobileSurvivalRankProtocol extends CFBasePBHttpProtocol {

    private static final MobileSurvivalRankMode defaultMode = MobileSurvivalRankMode.MSRM_SEASON;

    public static class SurvivalRankItem implements com.tencent.qt.sns.mobile.battle.history.SurvivalRankItem.RankItemData {

        @NonNull
        public final MobileSurvivalRankMode rankMode;
        public final int rank;
        @NonNull
        public final String headUrl;
        @NonNull
        public String displayName; // 展示用的, 我|nickname
        public final int level;
        public final String scoreText;
        @NonNull
        public final String gameOpenId;
        public final int areaId;
        public final int platId;
        public final int kd;
        public final int playCount;

        public SurvivalRankItem(MobileSurvivalRankMode rankMode, int rank, String headUrl,
                                String displayName, int level, String scoreText, String gameOpenId, int areaId, int platId, int kd, int playCount) {
            // The constructor turns a null mode into defaultMode and null strings into "". This is
            // what backs the @NonNull annotations on these fields.
            this.rankMode = rankMode == null? defaultMode: rankMode;
            this.rank = rank;
            this.headUrl = StringUtils.nullToEmpty(headUrl);
            this.displayName = StringUtils.nullToEmpty(displayName);
            this.level = level;
            this.scoreText = StringUtils.nullToEmpty(scoreText);
            this.gameOpenId = StringUtils.nullToEmpty(gameOpenId);
            this.areaId = areaId;
            this.platId = platId;
            this.kd = kd;
            this.playCount = playCount;
        }

        public void setDisplayName(@NonNull String displayName){
            this.displayName = displayName;
        }

        /**
         * Returns null when either argument is null or when any field conversion throws. Missing
         * rank and level become 0 through Wire.get, and the strings decode to "" when absent. Area
         * and platform come from the Param's zone context, not from the entry. kd is read from k_d
         * and playCount from win_num.
         */
        public static SurvivalRankItem fromRankInfo(EscapeModeFriendRankInfo rankInfo, Param param) {
            if (rankInfo == null || param == null) {
                return null;
            }
            try {
                int rank = Wire.get(rankInfo.rank, 0);
                String headUrl = com.tencent.wegame.common.utils.StringUtils.decodeTextOrDefault(rankInfo.head_url, "");
                String nickName = com.tencent.wegame.common.utils.StringUtils.decodeTextOrDefault(rankInfo.nick_name, "");
                int level = Wire.get(rankInfo.level, 0);
                String scoreText  = NumberUtils.toText(rankInfo.season_score);
                String gameOpenId = com.tencent.wegame.common.utils.StringUtils.decodeTextOrDefault(rankInfo.openid, "");
                // Every item built for one response therefore carries the same area and platform
                // as the query.
                int areaId = param.userMobileZoneContext.areaId;
                int platId = param.userMobileZoneContext.platId;
                int kd = NumberUtils.toInt(rankInfo.k_d);
                int playCount = NumberUtils.toInt(rankInfo.win_num);
                return new SurvivalRankItem(param.rankMode, rank, headUrl, nickName, level, scoreText, gameOpenId, areaId, platId, kd, playCount);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Returns null only when an argument is null. Otherwise it returns a new list that skips
         * entries fromRankInfo could not convert, so it may be shorter than the input.
         */
        public static List<SurvivalRankItem> fromRankInfoList(List<EscapeModeFriendRankInfo> rankInfoList, Param param) {
            if (rankInfoList == null || param == null) {
                return null;
            }
            List<SurvivalRankItem> ret = new ArrayList<>();
            for (EscapeModeFriendRankInfo rankInfo: rankInfoList) {
                SurvivalRankItem rankItem = fromRankInfo(rankInfo, param);
                if (rankItem != null) {
                    ret.add(rankItem);
                }
            }
            return ret;
        }

        @Override
        public int getRank() {
            return rank;
        }

        @Override
        @NonNull
        public String getIconUrl() {
            return headUrl;
        }

        @Override
        @NonNull
        public String getNickname() {
            return displayName;
        }

        @Override
        public int getLevel() {
            return level;
        }

        @Override
        @NonNull
        public String getScore() {
            return scoreText;
        }

        @Override
        @NonNull
        public String getOpenId() {
            return gameOpenId;
        }

        @Override
        public int getAreaId() {
            return areaId;
        }

        @Override
        public int getPlatformId() {
            return platId;
        }

        @Override
        public int getKdRatio() {
            return kd;
        }

        @Override
        public int getPlayCount() {
            return playCount;
        }

        @Override
        public String toString() {
            return "RankItem{" +
                    "rankMode=" + rankMode +
                    ", rank=" + rank +
                    ", headUrl='" + headUrl + '\'' +
                    ", nickName='" + displayName + '\'' +
                    ", level=" + level +
                    ", scoreText='" + scoreText + '\'' +
                    ", gameOpenId='" + gameOpenId + '\'' +
                    ", areaId=" + areaId +
                    ", platId=" + platId +
                    ", kd=" + kd +
                    ", playCount=" + playCount +
                    '}';
        }
    }

    /**
     * Param extends ProtocolResult so that the object passed in can be returned as the protocol
     * result. Its result and errMsg fields come from the base class.
     */
    public static class Param extends ProtocolResult {

        @NonNull
        public final UserMobileZoneContext userMobileZoneContext;
        @NonNull
        public final MobileSurvivalRankMode rankMode;
        // output
        @NonNull
        public final List<SurvivalRankItem> rankItemList = new ArrayList<>();
        public SurvivalRankItem selfRankItem; // output

        public Param(UserMobileZoneContext userMobileZoneContext, MobileSurvivalRankMode rankMode) {
            // A null context is replaced with a fresh UserMobileZoneContext, so later code can
            // read its fields without a null check.
            this.userMobileZoneContext = userMobileZoneContext == null? new UserMobileZoneContext(): userMobileZoneContext;
            this.rankMode = rankMode == null? defaultMode: rankMode;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "userMobileZoneContext=" + userMobileZoneContext +
                    ", rankMode=" + rankMode +
                    ", rankItemList=" + rankItemList +
                    ", selfRankItem=" + selfRankItem +
                    '}';
        }

    }

    @Override
    protected ProtocolResult parseResult(Object o, Message message) {
        // The untyped base signature is narrowed by a cast. Any argument other than a Param makes
        // the cast throw ClassCastException.
        return parseResponse((Param)o, message);
    }

    @Override
    protected byte[] buildRequest(Object o) {
        return packRequest((Param) o);
    }

    @Override
    protected String getRequestTag(Object o) {
        return buildRequestTag((Param) o);
    }

    @Override
    protected String queryCache() {
        return String.format("%s|%s", "battle", super.queryCache());
    }

    protected String buildRequestTag(Param param) {
        // The cmd is written as at least four hex digits and the subcmd as at least two. For
        // example, cmd 26 and subcmd 5 give "001a_05_", followed by the zone key and the mode
        // value. Two Params with the same zone and mode therefore get the same tag.
        return String.format("%04x_%02x_%s_%s", getCmd4(), getSubcmd(),
                param.userMobileZoneContext.toKey(),
                param.rankMode.getValue());
    }

    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_HISTORY_ESCAPE_MODE_MATCH_FRIENDRANK_INFO.getValue();
    }

    protected byte[] packRequest(Param param) {
        logDebug(String.format("[pack] param=%s", param));

        QueryEscapeModeFriendRankInfoReq.Builder builder = new QueryEscapeModeFriendRankInfoReq.Builder();
        builder.uuid(param.userMobileZoneContext.uuid)
                .client_type(15)
                .game_openid(param.userMobileZoneContext.gameOpenId)
                .area_id(param.userMobileZoneContext.areaId)
                .platid(param.userMobileZoneContext.platId)
                .rank_type(param.rankMode.getValue());
        return builder.build().toByteArray();
    }

    protected Param parseResponse(Param param, Message message) {
        // The result starts at -1. It stays -1 if the payload decodes to null, has no code, or
        // throws. It only changes to the reply code or to 0.
        param.result = -1;
        try {
            QueryEscapeModeFriendRankInfoRsp rsp = WireProvider.getWire().parseFrom(message.payload, QueryEscapeModeFriendRankInfoRsp.class);
            if (rsp != null && rsp.result != null) {
                if (rsp.result == 0) {
                    fillRankItems(param, rsp);
                    // Code 0 counts as success only when the own entry could be built. Otherwise
                    // the result stays -1 and the friend list may still be empty.
                    if (param.selfRankItem != null) {
                        param.result = 0;
                    } else {
                        logError("[unpack] unexpected error: errorCode=0, but selfRankItem is null");

                    }
                } else {
                    param.result = rsp.result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logDebug(String.format("[unpack] %s(%s). param=%s", param.result, param.errMsg, param));
        return param;
    }

    private void fillRankItems(Param param, QueryEscapeModeFriendRankInfoRsp rsp) {
        // A missing or unconvertible self_rankinfo leaves selfRankItem null, which parseResponse
        // treats as failure.
        param.selfRankItem = SurvivalRankItem.fromRankInfo(rsp.self_rankinfo, param);
        if (param.selfRankItem != null) {
            // The own entry is shown under a fixed self label in place of its decoded nickname.
            param.selfRankItem.setDisplayName("我");
        }
        // The list is cleared first, so reusing a Param for a second parse does not pile up
        // entries from earlier replies.
        param.rankItemList.clear();
        List<SurvivalRankItem> rankItemList = SurvivalRankItem.fromRankInfoList(rsp.friendrankinfo_list, param);
        // Without a friend list, an own entry, or the own openid, the method returns before adding
        // anything, and rankItemList stays empty.
        if (rankItemList == null || param.selfRankItem == null || TextUtils.isEmpty(param.selfRankItem.gameOpenId)) {
            return;
        }
        // 去重
        int index = -1;
        for (int i = 0; i < rankItemList.size(); i++) {
            // Only indexes 0 to 14 are checked. With the own openid at index 3 of 20 entries, that
            // entry is removed and 19 are added. At index 16 it stays, and only the first match is
            // removed.
            if (i > 14) { // only the first 15 entries are searched for the own entry
                break;
            }
            if (param.selfRankItem.gameOpenId.equals(rankItemList.get(i).gameOpenId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            rankItemList.remove(index);
        }

        param.rankItemList.addAll(rankItemList);

    }

}
