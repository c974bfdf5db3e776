/*
 * Requests the detail record of one battle from the game proxy server. The battle is identified by
 * room, room creation time, start time, mode, team and map. As in the sibling protocols, the
 * untyped hooks cast to Param and forward to packRequest, parseResponse and buildCacheKey. The
 * request carries every Param field plus a fixed client type. A code-0 reply yields one
 * BattleInfoDetail.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cfm_game_proxy_protos.BattleInfoDetail;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserBattleInfoDetailReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserBattleInfoDetailRsp;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_cmd_types;
import com.tencent.protocol.cfm_game_proxy_protos.cfm_game_proxy_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qtcf.protocol.accesscomm.ClientTerminalType;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import okio.ByteString;

public class MobileBattleUserBattleInfoDetailProtocol extends CFBasePBHttpProtocol {
    /**
     * Every field here is copied into the request; there are no defaults beyond Java's zero and
     * null.
     */
    public static class Param {
        public String uuid;
        /**
         * A ByteString here, not a String as in the other protocols. toString() renders it through
         * StringUtils.toText.
         */
        public ByteString gameOpenId;  //游戏openid
        public int areaId;     //游戏分区
        public int platType; //平台
        public int modeType;  //游戏类型
        public long roomId;    //房间ID
        public int gameStartTime;   //游戏开始时间
        public long roomCreateTime;
        public long teamId;
        public int mapId; //原始地图ID

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", game_openid=" + StringUtils.toText(gameOpenId) +
                    ", area_id=" + areaId +
                    ", platType=" + platType +
                    ", modeType=" + modeType +
                    ", roomId=" + roomId +
                    ", gameStartTime=" + gameStartTime +
                    ", roomCreateTime=" + roomCreateTime +
                    ", teamId=" + teamId +
                    ", mapId=" + mapId +
                    '}';
        }
    }

    public static class Result extends ProtocolResult {
        public String errorMsg;
        /**
         * Filled only from a code-0 reply, and it may still be null if that reply omitted
         * battleinfo_detail.
         */
        public BattleInfoDetail battleInfoDetail;

        @Override
        public String toString() {
            return "Result{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", battleInfoDetail=" + battleInfoDetail +
                    '}';
        }
    }

    @Override
    protected ProtocolResult parseResult(Object param, Message message) {
        return parseResponse((Param) param, message);
    }

    @Override
    protected byte[] buildRequest(final Object param) {
        return packRequest((Param) param);
    }

    @Override
    protected String getRequestTag(final Object param) {
        return buildCacheKey((Param)param);
    }

    @Override
    protected String queryCache() {
        return String.format("%s|%s", "battle", super.queryCache());
    }

    protected String buildCacheKey(Param param) {
        // The key is built from uuid, openid, platform, area, mode, room id and room creation
        // time. gameStartTime, teamId and mapId are sent but left out, so requests that differ
        // only in those share a tag. The ByteString openid is formatted by %s through
        // ByteString.toString, not StringUtils.toText. platType comes before areaId here, unlike
        // in the other keys.
        return String.format("%04x_%02x_%s_%s_%d_%d_%d_%d_%d", getCmd4(), getSubcmd(), param.uuid, param.gameOpenId, param.platType, param.areaId, param.modeType, param.roomId, param.roomCreateTime);
    }


    @Override
    public int getCmd4() {
        return cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return cfm_game_proxy_subcmd_types.SUBCMD_QUERY_USER_BATTLEINFO_DETAIL.getValue();
    }

    protected byte[] packRequest(Param param) {
        logDebug(String.format("[pack] param = %s", param));
        QueryUserBattleInfoDetailReq.Builder builder = new QueryUserBattleInfoDetailReq.Builder();
        builder.uuid(param.uuid);
        builder.area_id(param.areaId);
        builder.game_openid(param.gameOpenId);
        builder.platId(param.platType);
        builder.mode_type(param.modeType);
        builder.room_id(param.roomId);
        builder.gamestarttime(param.gameStartTime);
        builder.room_createtime(param.roomCreateTime);
        // client_type is fixed to AndroidDoubi; the battle fields around it come straight from
        // Param.
        builder.client_type(ClientTerminalType.AndroidDoubi.getValue());
        builder.team_id(param.teamId);
        builder.original_mapid(param.mapId);
        return builder.build().toByteArray();
    }


    /**
     * Code 0 stores battleinfo_detail. Any other code keeps the code and sets a generic failure
     * message. A null reply or missing code gives -4 with a service-error message. Exceptions are
     * logged and not rethrown, so a partly filled Result is returned.
     */
    protected Result parseResponse(Param param, Message message) {
        Result result = new Result();
        try {
            QueryUserBattleInfoDetailRsp response = WireProvider.getWire().parseFrom(message.payload, QueryUserBattleInfoDetailRsp.class);
            if (response != null && response.result != null) {
                result.result = response.result;
                if (response.result == 0) {
                    result.battleInfoDetail = response.battleinfo_detail;
                    logDebug(String.format("[unpack] %s(%s). result = %s", result.result, result.errMsg, result));
                } else {
                    result.result = response.result;
                    result.errMsg = "拉取数据失败!";
                }
            } else {
                result.result = -4;
                result.errMsg = "服务异常";
            }
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
        return result;
    }
}
