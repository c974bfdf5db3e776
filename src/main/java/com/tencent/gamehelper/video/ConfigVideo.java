/*
 * Holds one video's playback settings and is also a database row, with f_id as its primary key.
 * Its static dbInfo is built from this class by initAutoDBInfo, and CREATE_TABLE is derived from
 * it. Besides the per-video fields it defines the integer and string codes used for notices, video
 * source and type, play order, danmaku message kinds, danmu modes and quality. DBItem's hooks map
 * the row id onto f_id and name the columns that identify a row.
 */
package com.tencent.gamehelper.video;

import com.tencent.gamehelper.model.DBFieldAnnotation;
import com.tencent.gamehelper.model.DBItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频数据库配置
 */
public class ConfigVideo extends DBItem implements Serializable, Cloneable {


    /**
     * 非WIFI网络提示
     */
    public static final int VC_NOTICE_NONWIFI = 1;
    /**
     * 加载错误提示
     */
    public static final int VC_NOTICE_LOADING_ERROR = 2;
    /**
     * 没有网络错误提示
     */
    public static final int VC_NOTICE_NETWORK_ERROR = 3;
    /**
     * 正在缓冲
     */
    public static final int VC_NOTICE_LOADING = 4;

    /**
     * 文字提示
     */
    public static final int VC_NOTICE_TEXT = 0;

    /**
     * 视频id
     */
    public String f_videoId;
    /**
     * 视频类型：点播|直播|回顾
     */
    public int f_videoType;

    /**
     * 主键
     */
    @DBFieldAnnotation(defValue = "", primaryKey = 1)
    public long f_id;
    
    /**
     * 视频网页播放地址
     */
    public String f_playUrl;
    /**
     * 视频资源来源：腾讯视频或者其他
     */
    public int f_source;
    /**
     * Player flags plus the start offset and quality choices; vId, updateUrl, seekTo, forcePlay,
     * rotation and showShare share names with PlayInfo's fields.
     */
    public boolean backSmall;
    public boolean mute;

    public long f_seekTo;

    public long groupId;
    /**
     * Kept as a String; a new instance starts with "0", not null.
     */
    public String totalCount = "0";
    public String quality;
    /**
     * Starts empty rather than null, so callers can add to it without a check.
     */
    public List<String> qualityList = new ArrayList<String>();
    public boolean showShare;
    public boolean forcePlay;
    public boolean updateUrl;

    //最大字符限制
    public static final int VC_TITLE_LENGTH = 16;

    //视频来源：腾讯视频
    public static final int VC_VIDEO_SOURCE_TVK = 0;
    //视频来源：不是腾讯视频
    public static final int VC_VIDEO_SOURCE_URL = 1;

    //视频类型：点播
    public static final int VC_VIDEO_TYPE_VOD  = 0;
    //视频类型：直播
    public static final int VC_VIDEO_TYPE_LIVE = 1;
    //视频类型：回顾
    public static final int VC_VIDEO_TYPE_REP  = 3;

    //直播类型：回顾
    public static final int VC_LIVE_TYPE_REP  = 2;

    //播放方式：播完停止
    public static final int VC_VIDEO_PLAY_ONCE     = 0;
    //播放方式：播放顺序
    public static final int VC_VIDEO_PLAY_SEQUENCE = 1;

    //弹幕消息类型：普通视图
    public static final int VC_DANMAKU_MSG_NORMAL   = 1;
    //弹幕消息类型：自己
    public static final int VC_DANMAKU_MSG_MYSELF   = 2;
    //弹幕消息类型：官方
    public static final int VC_DANMAKU_MSG_OFFICIAL = 3;

    //弹幕开关：关
    public static final int VC_DANMU_CLOSE = 0;
    //弹幕开关：开
    public static final int VC_DANMU_OPEN  = 1;
    //弹幕开关：开（半屏）
    public static final int VC_DANMU_HALF  = 2;
    //弹幕开关：开（两个）
    public static final int VC_DANMU_TWO   = 3;

    //清晰度常量
    public static final String VC_QUALITY_FHD       = "fhd";
    /**
     * Short codes for the quality levels; VC_QUALITY_UNDEFN_ID and VC_QUALITY_UNDEFN_TEXT stand
     * for a quality that matches none of the others.
     */
    public static final String VC_QUALITY_HD        = "hd";
    public static final String VC_QUALITY_SHD       = "shd";
    public static final String VC_QUALITY_SD        = "sd";
    public static final String VC_QUALITY_MSD       = "msd";
    public static final String VC_QUALITY_UNDEFN_ID = "non";
    public static final String VC_QUALITY_UNDEFN_TEXT = "未知";

    //添加本地数据库
    public static DBInfo dbInfo = initAutoDBInfo(ConfigVideo.class);
    /**
     * Static fields are set in textual order, so dbInfo is already assigned when getCreateSql
     * reads it; moving this line above dbInfo would pass null.
     */
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    public String title;
    public String route;
    public boolean unScrollView;
    public int danmuMode;
    public long imageGroupId;
    public int showIGroup;
    public int rotation;
    public boolean hideOnlieText = false;

    /**
     * Gives a default-initialised config: numeric fields 0, flags false, totalCount "0" and an
     * empty qualityList.
     */
    public static ConfigVideo newInstance(){
        return new ConfigVideo();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        //浅拷贝
        return super.clone();
    }

    /**
     * Every instance returns the same static dbInfo, so all rows share one table description.
     */
    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    /**
     * The database row id and the primary key f_id are the same value; setRowId and getRowId just
     * write and read f_id.
     */
    @Override
    public void setRowId(long id) {
        f_id = id;
    }

    @Override
    public long getRowId() {
        return f_id;
    }

    @Override
    public String[] getWhereArgs() {
        // These are column names, not values. Rows are told apart by the four fields video type,
        // video id, play URL and source, not by f_id.
        String[] whereArgs = {"f_videoType", "f_videoId", "f_playUrl", "f_source"};
        return whereArgs;
    }
}
