/*
 * Pages through a user's friends' video timeline. buildRequest sends the area, the uin, the total
 * and per-person limits, and a start time split out of Param.moreTimeData. parseResult keeps the
 * whole response on success, or null on a server error. It also copies moreTimeData back into the
 * result unless parsing throws.
 */
package com.tencent.qt.sns.activity.user.hero.proxy;

import com.tencent.qt.base.protocol.member.herotime.GetFriendTimelineNewReq;
import com.tencent.qt.base.protocol.member.herotime.GetFriendTimelineNewRsp;
import com.tencent.qt.base.protocol.member.herotime.herotimesvr_cmd_types;
import com.tencent.qt.base.protocol.member.herotime.herotimesvr_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

/**
 * 好友视频协议
 */
public class GetFriendVideoNewProtocol extends CFBasePBHttpProtocol<GetFriendVideoNewProtocol.Param, GetFriendVideoNewProtocol.Result> {

    @Override
    public int getCmd4() {
        return herotimesvr_cmd_types.CMD_HEROTIMESVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return herotimesvr_subcmd_types.SUBCMD_GET_FRIENDVIDEO_NEW.getValue();
    }

    @Override
    protected byte[] buildRequest(GetFriendVideoNewProtocol.Param param) {
        GetFriendTimelineNewReq.Builder builder = new GetFriendTimelineNewReq.Builder();
        builder.area_id(param.mAreaId);
        builder.user_uin(param.uin);
        builder.num(param.limit);
        builder.per_num(param.limitPerPerson);
        builder.game_id(2104833);

        // Zero asks for the start with begin 0/0. Otherwise the value is split by 1000, seconds
        // first: 1500123 gives sec 1500 and usec 123 + 1 = 124.
        if (0 != (param.moreTimeData)) {
            int sec = (int) (param.moreTimeData / 1000);
            builder.begin_sec(sec);
            int usec = (int) (param.moreTimeData % 1000);
            builder.begin_usec(1 + usec);
        } else {
            builder.begin_sec(0);
            builder.begin_usec(0);
        }
        return builder.build().toByteArray();
    }


    @Override
    protected GetFriendVideoNewProtocol.Result parseResult(GetFriendVideoNewProtocol.Param param, Message message) {
        GetFriendVideoNewProtocol.Result result = new GetFriendVideoNewProtocol.Result();
        try {
            GetFriendTimelineNewRsp response = WireProvider.getWire().parseFrom(message.payload, GetFriendTimelineNewRsp.class);
            if (response.result.intValue() == 0) {
                result.result = 0;
                result.rsp = response;
            } else {
                result.result = response.result;
                result.rsp = null;
            }
            // Set for both server success and server error, but not when parsing throws; in that
            // case moreTimeData stays 0.
            result.moreTimeData = param.moreTimeData;
        } catch (Exception e) {
            e.printStackTrace();
            result.result = -1;
            result.errMsg = ProtocolResult.ERROR_MSG__UNKNOWN;
        }
        return result;
    }


    public static class Param extends ProtocolResult {
        public int mAreaId;
        public long uin;
        public int limit;
        public int limitPerPerson;
        public long moreTimeData;
    }

    public static class Result extends ProtocolResult {
        /**
         * Package-private, so only code in this package reads the raw response; it is null on a
         * server error or a parse failure.
         */
        GetFriendTimelineNewRsp rsp;
        public long moreTimeData;
    }

}
