/*
 * Requests a user's video timeline from the herotime server through the protobuf HTTP base
 * protocol and turns the reply into a Result. The untyped base hooks cast the parameter to Param
 * and pass it to formatKey, packRequest and parseResponse. packRequest sends Param's uin, plus
 * endSec and endUsec as the begin point. parseResponse copies back the video list, the total count
 * and end_sec/end_usec, which have the same names as the Param fields used as the begin point.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.qt.base.protocol.member.herotime.GetVideoTimelineReq;
import com.tencent.qt.base.protocol.member.herotime.GetVideoTimelineRsp;
import com.tencent.qt.base.protocol.member.herotime.VideoInfo;
import com.tencent.qt.base.protocol.member.herotime.herotimesvr_cmd_types;
import com.tencent.qt.base.protocol.member.herotime.herotimesvr_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.List;

public class CFHeroTimeVideoProtocol extends CFBasePBHttpProtocol {
    @Override
    protected ProtocolResult parseResult(Object param, Message message) {
        return parseResponse((Param) param, message);
    }

    @Override
    protected byte[] buildRequest(Object param) {
        return packRequest((Param) param);
    }

    @Override
    protected String getRequestTag(Object param) {
        return formatKey((Param) param);
    }

    protected String formatKey(Param param) {
        // The command is printed as four hex digits and the subcommand as two. For example, cmd
        // 0x12, subcmd 3, uin 100, areaId 1, isSelf true, endSec 50 and endUsec 7 give
        // "0012_03_100_1_true_50_7".
        return String.format("%04x_%02x_%s_%s_%s_%s_%s",
                getCmd4(), getSubcmd(), param.uin, param.areaId, param.isSelf, param.endSec, param.endUsec);
    }

    @Override
    public int getCmd4() {
        return herotimesvr_cmd_types.CMD_HEROTIMESVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return herotimesvr_subcmd_types.SUBCMD_GET_VIDEOTIMELINE.getValue();
    }

    protected byte[] packRequest(Param param) {
        logDebug(String.format("[pack] param = %s", param));
        GetVideoTimelineReq.Builder builder = new GetVideoTimelineReq.Builder();
        // Only uin and the begin point come from Param; type, num, game_id, area_id and source are
        // fixed values, so areaId and isSelf change the tag but not the request body.
        builder.user_uin(param.uin);
        builder.type(0);
        builder.num(10);
        builder.game_id(2104833);
        builder.area_id(0);
        builder.source(2);
        builder.begin_sec(param.endSec);
        builder.begin_usec(param.endUsec);
        GetVideoTimelineReq req = builder.build();
        return req.toByteArray();
    }

    protected Result parseResponse(Param param, Message message) {
        Result result = new Result();
        try {
            GetVideoTimelineRsp res = WireProvider.getWire().parseFrom(message.payload, GetVideoTimelineRsp.class);
            // A missing reply, or a reply with no result code, becomes -4 with a generic
            // service-error message.
            if (res == null || res.result == null) {
                result.result = -4;
                result.errMsg = "服务异常";
                return result;
            }
            // Any non-zero server code also becomes -4; the real code goes only to the error log,
            // under the queryCache() tag.
            if (res.result != 0) {
                result.result = -4;
                result.errMsg = "get cf hero time video fail";
                TLog.e(queryCache(), "err:" + res.result);
            } else {
                result.result = res.result;
                result.endSec = NumberUtils.toInt(res.end_sec);
                result.endUsec = NumberUtils.toInt(res.end_usec);
                // The reply's list object is stored directly; the numeric fields are converted
                // with NumberUtils.toInt.
                result.videoInfoList = res.video_list;
                result.totalNum = NumberUtils.toInt(res.total_num);
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the result is returned with whatever fields were
            // set before the throw.
            TLog.printStackTrace(e);
        }
        logDebug(String.format("[unpack] %s(%s). param = %s", result.result, result.errMsg, result));
        return result;
    }

    /**
     * Only uin, endSec and endUsec are sent; these three plus areaId and isSelf make up the
     * request tag.
     */
    public static class Param {

        public long uin;
        public boolean enabled;
        protected int areaId;
        public boolean isSelf;
        public int endSec;
        public int endUsec;

        @Override
        public String toString() {
            return "Param{" +
                    "uin=" + uin +
                    ", areaId=" + areaId +
                    ", isSelf=" + isSelf +
                    ", endSec=" + endSec +
                    ", endUsec=" + endUsec +
                    '}';
        }
    }

    /**
     * parseResponse fills endSec, endUsec, videoInfoList and totalNum; uin, areaId and type are
     * not assigned here.
     */
    public static class Result extends ProtocolResult {

        public long uin;
        public int areaId;
        public int type;
        public int endSec;
        public int endUsec;
        public List<VideoInfo> videoInfoList;
        public int totalNum;

        @Override
        public String toString() {
            return "Result{" +
                    "uin=" + uin +
                    ", areaId=" + areaId +
                    ", type=" + type +
                    ", endSec=" + endSec +
                    ", endUsec=" + endUsec +
                    ", videoInfoList=" + videoInfoList +
                    ", totalNum=" + totalNum +
                    '}';
        }
    }
}
