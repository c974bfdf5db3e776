/*
 * Requests details for a list of video ids from the hero-time server and turns each returned
 * VideoInfo into a HeroVideo.Item. buildRequest packs the caller's vids together with the current
 * account uin and fixed area, game and source values. parseResult decodes the Wire response and
 * maps its list through toVideoItems. FriendHeroTimeLoader also calls the static toVideoItem to
 * convert VideoInfo records from its own responses.
 */
package com.tencent.qt.sns.activity.user.hero.proxy;

import com.squareup.wire.Wire;
import com.tencent.common.log.TLog;
import com.tencent.qt.base.common.util.StringUtils;
import com.tencent.qt.base.protocol.member.herotime.GetVideosInfoReq;
import com.tencent.qt.base.protocol.member.herotime.GetVideosInfoRsp;
import com.tencent.qt.base.protocol.member.herotime.VideoInfo;
import com.tencent.qt.base.protocol.member.herotime.herotimesvr_cmd_types;
import com.tencent.qt.base.protocol.member.herotime.herotimesvr_subcmd_types;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.user.hero.HeroVideo;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qt.sns.utils.UnsignedUtils;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okio.ByteString;

public class GetVideosInfoProtocol extends CFBasePBHttpProtocol<GetVideosInfoProtocol.Param, GetVideosInfoProtocol.Result> {

    public static class Param extends ProtocolResult {
        public List<ByteString> vids = new ArrayList<>();
    }

    public static class Result extends ProtocolResult {
        public ArrayList<HeroVideo.Item> videoItems;
    }


    @Override
    protected int getCmd4() {
        return herotimesvr_cmd_types.CMD_HEROTIMESVR.getValue();
    }

    @Override
    protected int getSubcmd() {
        return herotimesvr_subcmd_types.SUBCMD_GET_VIDEOSINFO.getValue();
    }

    @Override
    protected byte[] buildRequest(Param param) {
        GetVideosInfoReq.Builder builder = new GetVideosInfoReq.Builder();
        // The uin comes from CfAccountHelper, not from Param, so the query is made for the current
        // account.
        builder.user_uin(CfAccountHelper.getInstance().getAccountUin());
        builder.area_id(0);
        builder.vid_list(param.vids);
        builder.game_id(2104833);
        builder.source(2);

        return builder.build().toByteArray();
    }

    @Override
    protected Result parseResult(Param param, Message response) {
        Result result = new Result();
        try {
            GetVideosInfoRsp rsp =  WireProvider.getWire().parseFrom(response.payload, GetVideosInfoRsp.class);
            // On a non-zero result the server code is passed through and videoItems is null. A
            // parse failure gives -1 with the generic unknown message.
            if (rsp.result == 0) {
                result.result = 0;
                result.videoItems = toVideoItems(rsp.video_info_list);
            } else {
                result.result = rsp.result;
                result.videoItems = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.result = -1;
            result.errMsg = ProtocolResult.ERROR_MSG__UNKNOWN;
        }
        return result;
    }

    /**
     * A null list is logged and returns null rather than an empty list. Otherwise there is one
     * item per VideoInfo, in the same order.
     */
    public static ArrayList<HeroVideo.Item> toVideoItems(List<VideoInfo> result) {
        ArrayList<HeroVideo.Item> items;
        if (result == null) {
            TLog.e("VideoHeroDataLoader", "query result null");
            items = null;
        } else {
            items = new ArrayList<>(result.size());
            Iterator<VideoInfo> iter = result.iterator();
            while (iter.hasNext()) {
                VideoInfo item = iter.next();
                items.add(toVideoItem(item));
            }
        }
        return items;
    }

    public static HeroVideo.Item toVideoItem(VideoInfo item) {
        HeroVideo.Item videoItem = new HeroVideo.Item();
        // Missing or undecodable byte strings fall back to the given default through decodeString,
        // and missing numeric fields fall back to 0 through Wire.get.
        videoItem.vid = decodeString(item.vid, "");
        videoItem.uin = UnsignedUtils.toUnsignedLong(Wire.get(item.uin, 0));
        videoItem.accout_id = Wire.get(item.accout_id, 0);
        videoItem.area_id = Wire.get(item.area_id, 0);
        videoItem.game_icon = Wire.get(item.game_icon, 0);
        videoItem.game_name = decodeString(item.game_name, "");
        videoItem.battle_id = decodeString(item.battle_id, "");
        videoItem.game_mode = decodeString(item.game_mode, "未知");
        videoItem.video_time = Wire.get(item.video_time, 0);
        // game_time and share_time are scaled by 1000, so 1500 becomes 1500000, while video_time
        // is kept as received.
        videoItem.game_time = Wire.get(item.game_time, 0) * 1000L;
        videoItem.share_time = Wire.get(item.share_time, 0) * 1000L;
        videoItem.related_videos = Wire.get(item.related_videos, 0);
        videoItem.video_views = Wire.get(item.video_views, 0);
        videoItem.setUrlPreffix(decodeString(item.url, ""));
        // The user list is copied into a new ArrayList, so later changes to the item do not touch
        // the message's list.
        videoItem.user_list = item.user_list == null ? null : new ArrayList<>(item.user_list);
        videoItem.uuid = decodeString(item.uuid, "");
        videoItem.praise_num = Wire.get(item.praise_num, 0);

        // Only a custom title supplies the title; without one the title is empty.
        if (item.custom_title !=null) {
            videoItem.title = decodeString(item.custom_title.title, "");
        } else {
            videoItem.title = "";
        }

        return videoItem;
    }

    /**
     * A null ByteString makes toByteArray throw, and the catch handles it, so null input also
     * yields defValue.
     */
    private static String decodeString(ByteString byteString, String defValue) {
        try {
            defValue = StringUtils.decodeUtf8(byteString.toByteArray(), defValue);
        } catch (Exception e) {
            // fall back to the default value
        }
        return defValue;
    }
}
