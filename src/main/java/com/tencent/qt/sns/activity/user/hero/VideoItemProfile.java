/*
 * Fetches video data for the hero pages through two requests. loadVideoItems turns string vids
 * into UTF-8 ByteStrings, runs GetVideosInfoProtocol, and reports the returned video items through
 * a ResultCallback along with a success flag. GetHeroTimePraiseProtocol sends the current account
 * uuid and a vid list, and yields a map from video id to total praise count. It uses one param
 * object as both input and result.
 */
package com.tencent.qt.sns.activity.user.hero;

import com.squareup.wire.Wire;
import com.tencent.qt.base.protocol.messageboard.ErrCode;
import com.tencent.qt.base.protocol.messageboard.GetHeroTimePraiseReq;
import com.tencent.qt.base.protocol.messageboard.GetHeroTimePraiseRsp;
import com.tencent.qt.base.protocol.messageboard.HeroTimePraiseInfo;
import com.tencent.qt.base.protocol.messageboard.SvrCmd;
import com.tencent.qt.base.protocol.messageboard.SvrSubCmd_LOL_Hero_Time;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.user.hero.proxy.GetVideosInfoProtocol;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.qt.sns.ui.common.util.ResultCallback;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public class VideoItemProfile {

    /**
     * 加载一堆视频的信息
     */
    public void loadVideoItems(List<String> vids, final ResultCallback<List<HeroVideo.Item>> callback){
        // Null or empty vids return at once and the callback is never called.
        if(vids == null || vids.size() == 0){
            return;
        }
        List<ByteString> vidbytes = new ArrayList<ByteString>(vids.size());
        for(String vid : vids){
            vidbytes.add(ByteString.encodeUtf8(vid));
        }
        GetVideosInfoProtocol p = new GetVideosInfoProtocol();
        GetVideosInfoProtocol.Param param = new GetVideosInfoProtocol.Param();
        param.vids = vidbytes;
        p.execute(param, new SuccessCallback<GetVideosInfoProtocol.Result>(){

            @Override
            public void onSuccess(GetVideosInfoProtocol.Result data) {
                if(callback != null){
                    // On failure the code and message are dropped; the callback sees only false
                    // and a null list.
                    callback.onResult(true, data.videoItems);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(callback != null){
                    callback.onResult(false, null);
                }
            }
        });
    }

    /**
     * Both type parameters are GetHeroTimePraiseParam, so parseResult fills in and returns the
     * same param it was given.
     */
    public static class GetHeroTimePraiseProtocol extends CFBasePBHttpProtocol<GetHeroTimePraiseProtocol.GetHeroTimePraiseParam, GetHeroTimePraiseProtocol.GetHeroTimePraiseParam>{

        @Override
        protected int getCmd4() {
            return SvrCmd.CMD_MESSAGEBOARD.getValue();
        }

        @Override
        protected int getSubcmd() {
            return SvrSubCmd_LOL_Hero_Time.LOL_SUBCMD_GET_HERO_TIME_PRAISE.getValue();
        }

        @Override
        protected byte[] buildRequest(GetHeroTimePraiseParam getHeroTimePraiseParam) {
            GetHeroTimePraiseReq.Builder builder = new GetHeroTimePraiseReq.Builder();
            // The identity comes from the current account uuid, not from the param; area_id,
            // client_type and open_appid are fixed values.
            builder.get_uuid(CfAccountHelper.getInstance().getCfAccountUuid());
            builder.area_id(0);
            builder.video_id_list(getHeroTimePraiseParam.vidList);
            builder.client_type(15);
            builder.open_appid(10003);
            return builder.build().toByteArray();
        }

        @Override
        protected GetHeroTimePraiseParam parseResult(GetHeroTimePraiseParam getHeroTimePraiseParam, Message message) {
            try {
                GetHeroTimePraiseRsp response = WireProvider.getWire().parseFrom(message.payload, GetHeroTimePraiseRsp.class);
                // A null result, or any code other than ERR_CODE_OK, gives -1. In that case
                // praiseResut keeps its prior value, which is an empty map unless the caller set
                // one.
                if(response.result != null && response.result == ErrCode.ERR_CODE_OK){
                    HashMap<String, Integer> praiseMap = new HashMap<String, Integer>();
                    // Wire.get returns the null fallback when parise_info is unset, so a missing
                    // list still succeeds with an empty map.
                    List<HeroTimePraiseInfo> praiseInfos = Wire.get(response.parise_info, null);
                    if(praiseInfos != null){
                        for(HeroTimePraiseInfo info : praiseInfos){
                            // If a video id repeats, the last count wins.
                            praiseMap.put(info.video_id, info.praise_total_num);
                        }
                    }
                    getHeroTimePraiseParam.praiseResut = praiseMap;
                    getHeroTimePraiseParam.result = 0;
                }else{
                    getHeroTimePraiseParam.result = -1;
                }
            } catch (Exception e) {
                // Any exception while parsing sets result to -1, and the param is still returned.
                e.printStackTrace();
                getHeroTimePraiseParam.result = -1;
            }
            return getHeroTimePraiseParam;
        }

        public static class GetHeroTimePraiseParam extends ProtocolResult{
            /**
             * Sent as video_id_list and read only when the request is built.
             */
            public List<String> vidList;
            public Map<String, Integer> praiseResut  = new HashMap<String, Integer>();
        }
    }
}
