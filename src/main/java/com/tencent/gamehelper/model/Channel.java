/*
 * Describes one content channel parsed from server JSON. parse copies a fixed set of keys into
 * fields and keeps the whole object text in originJson. The type string is tested by the static
 * is* helpers, each an exact match against one TYPE_ constant except isVideo, which accepts two.
 * toString renders the object as Gson JSON.
 */
package com.tencent.gamehelper.model;

import com.google.gson.Gson;
import com.tencent.common.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class Channel implements Serializable{
    /*
     * live代表普通直播
     * url代表外链
     * video代表点播
     */

    private static final long serialVersionUID = -4584462358199914681L;

    public final static int ID_SMOBA_MOMENT=-2;//王者战绩频道id
    public final static int ID_COLLECTION = -1;//收藏页
    public final static int ID_INFO_TAG = -3;//热点页标签频道id

    public final static int SCENE_NORMAL = 0;//热点
    public final static int SCENE_COLLECTION = 1;//收藏页
    public final static int SCENE_SMOBA_MOMENT=2;//王者战绩频道页
    public final static int SCENE_COLUMNINFO=3;//专栏资讯频道页
    public final static int SCENE_INFO_TAGS=4; //热点标签对应页
    public final static int SCENE_WORKS=5;//热点用于显示作品
    public final static int SCENE_GAME_MOMENT=6;//新闻资讯，游戏战绩，活动攻略等频道页

    public final static String TYPE_VIDEO="video";//视频
    public final static String TYPE_NORMAL="text";//普通
    public final static String TYPE_LIVE="live";//直播
    public final static String TYPE_URL="url";//外链
    public final static String TYPE_LEAGUE="event";//活动
    public final static String TYPE_COLUMN="column";//专栏
    public final static String TYPE_JOB="dnfjob";//dnf职业
    public final static String TYPE_HERO="smobahero";//王者荣耀热点
    public final static String TYPE_LIVE2="live2";//新直播
    public final static String TYPE_LIVE3="window";//新直播
    
    public long channelId;
    public String channelName;
    public String type;
    public String param;
    public String url;
    public int urlType;//1：新窗口打开 2：浮层打开
    public boolean cache;
    public long lastUpdate;
    public String eventTitle;
    public String eventUrl;
    public int showLeagueBtn;

    public String parenType;//父级频道类型
    public int bannerType;
    public String originJson;
    public int buttonType;//热点列表item 底部按钮类型
    //Banner图
    public String banners;
    public List<Channel> subChannels;
    public int gameId;
    @Override
    public String toString() {
        Gson gson = new Gson();
        String senseStr = "" + gson.toJson(this);
        return senseStr;
    }

    /**
     * Returns null for null input; missing keys become "" or 0 through optString and optInt, and
     * banners, subChannels, parenType, buttonType and gameId are never set here, so they stay null
     * or 0.
     */
    public static Channel parse(JSONObject json) {
        if (json == null){
            return null;
        }
        Channel channel = new Channel();
        // Passes -1 as the fallback for channelId.
        channel.channelId = JsonUtil.getLong(json, "channelId", -1L);
        channel.channelName = json.optString("channelName");
        // showLeagueBtn is filled from the "showYear" key, not from a key named after the field.
        channel.showLeagueBtn = json.optInt("showYear");
        // Only the value 1 counts as true; 0, 2 or a missing key all give false.
        channel.cache = json.optInt("cache") == 1 ? true : false;
        channel.type = json.optString("type");
        channel.urlType = json.optInt("urlType");
        channel.param = json.optString("param");
        channel.lastUpdate = JsonUtil.getLong(json, "lastUpdate");
        // The link comes from "sRedirectAddress", not from a "url" key.
        channel.url = json.optString("sRedirectAddress");
        channel.eventTitle = json.optString("eventTitle");
        channel.eventUrl = json.optString("eventUrl");
        channel.bannerType = json.optInt("bannerType");

        // Keeps the full source text so that keys not copied above can still be read later.
        channel.originJson = json.toString();
        return channel;
    }

    public static boolean isVideo(String type) {
        // Matches "video" and the literal "live", so a live channel passes both isVideo and
        // isLive.
        return TYPE_VIDEO.equals(type) || "live".equals(type);
    }

    public static boolean isCommon(String type) {
        return TYPE_NORMAL.equals(type);
    }

    /**
     * A null type gives false here and in every sibling helper, because the call is made on the
     * constant, whose equals returns false for null.
     */
    public static boolean isLive(String type){
        return TYPE_LIVE.equals(type);
    }

    public static boolean isWebView(String type) {
        return TYPE_URL.equals(type);
    }

    public static boolean isLeague(String type) {
        return TYPE_LEAGUE.equals(type);
    }

    public static boolean isColumn(String type) {
        return TYPE_COLUMN.equals(type);
    }

    public static boolean isDNFJob(String type) {
        return TYPE_JOB.equals(type);
    }

    public static boolean isHero(String type) {
        return TYPE_HERO.equals(type);
    }

    public static boolean isLive2(String type) {
        return TYPE_LIVE2.equals(type);
    }

    public static boolean isLive3(String type) {
        return TYPE_LIVE3.equals(type);
    }
}
