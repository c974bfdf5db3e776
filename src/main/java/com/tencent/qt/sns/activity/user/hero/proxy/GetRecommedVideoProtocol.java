/*
 * Requests a page of recommended videos by offset and count, with type 1, area 0 and the fixed
 * game id. On a zero server result the raw response is kept in Result.rsp. Otherwise rsp is null
 * and the server code is passed through. startOffset is copied back into the result, unless
 * parsing throws: then result is -1 with the generic message and startOffset stays 0.
 */
package com.tencent.qt.sns.activity.user.hero.proxy;

import com.tencent.qt.base.protocol.member.herotime.recommend.GetRecommendVideoReq;
import com.tencent.qt.base.protocol.member.herotime.recommend.GetRecommendVideoRsp;
import com.tencent.qt.base.protocol.member.herotime.recommend.herotimesvr_cmd_types;
import com.tencent.qt.base.protocol.member.herotime.recommend.herotimesvr_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

/**
 * 获取推荐视频的协议
 */
public class GetRecommedVideoProtocol extends CFBasePBHttpProtocol<GetRecommedVideoProtocol.Param, GetRecommedVideoProtocol.Result> {
    @Override
    protected int getCmd4() {
        return herotimesvr_cmd_types.CMD_HEROTIMESVR.getValue();
    }

    @Override
    protected int getSubcmd() {
        return herotimesvr_subcmd_types.SUBCMD_GET_RECOMMEND_VIDEO.getValue();
    }

    @Override
    protected byte[] buildRequest(Param param) {
        GetRecommendVideoReq.Builder builder = new GetRecommendVideoReq.Builder();
        builder.type(1);
        builder.area_id(0);
        builder.game_id(2104833);
        // startOffset and limit are sent unchanged as from_num and num; each defaults to 0 when
        // the caller leaves it unset.
        builder.from_num(param.startOffset);
        builder.num(param.limit);
        return builder.build().toByteArray();
    }

    @Override
    protected Result parseResult(Param param, Message message) {
        Result result = new Result();
        try {
            GetRecommendVideoRsp response = WireProvider.getWire().parseFrom(message.payload, GetRecommendVideoRsp.class);
            if (response.result.intValue() == 0) {
                result.result = 0;
                // The full response is handed over; this class does not read any of its fields.
                result.rsp = response;
            } else {
                result.result = response.result;
                result.rsp = null;
            }
            result.startOffset = param.startOffset;
        } catch (Exception e) {
            e.printStackTrace();
            result.result = -1;
            result.errMsg = ProtocolResult.ERROR_MSG__UNKNOWN;
        }
        return result;
    }

    public static class Param extends ProtocolResult {
        public int startOffset;
        public int limit;
    }

    public static class Result extends ProtocolResult {
        public GetRecommendVideoRsp rsp;
        public int startOffset;
    }
}
