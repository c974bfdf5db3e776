/*
 * Holds one user's collection of hero videos: its owner uin, the list of video items, a vid list,
 * the total count, a type and the owner's User record. fromVideoInfo maps a protocol VideoInfo
 * into a nested Item. It defaults missing numbers to 0 and missing strings to empty, and turns
 * second-based times into milliseconds. Item keeps a cover URL prefix, and the getters derive
 * fixed-suffix variants from it.
 */
package com.tencent.qt.sns.activity.user.hero;

import com.tencent.bible.utils.ListUtils;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.qt.base.protocol.member.herotime.VideoInfo;
import com.tencent.qt.sns.activity.user.hero.proxy.User;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的战绩视频集合
 */
public class HeroVideo {
    public long userUin;
    public ArrayList<Item> items;
    public ArrayList<String> vidList;
    public int total;
    public int type;
    public User user; // 玩家信息

    /**
     * Returns null when there are no items or the first slot is null; otherwise returns the first
     * item's uuid.
     */
    public String getFirstUuid() {
        if(!ListUtils.isEmpty(items)) {
            Item item = items.get(0);
            if (item != null) {
                return item.uuid;
            }
        }
        return null;
    }


    /**
     * Every nullable protocol field gets a default: 0 for numbers, "" for strings, and "未知" for
     * game_mode. user_list is copied into a new ArrayList, or stays null.
     */
    public static HeroVideo.Item fromVideoInfo(VideoInfo por) {
        HeroVideo.Item info = new HeroVideo.Item();
        info.accout_id = NumberUtils.getValue(por.accout_id, 0);
        info.area_id = NumberUtils.getValue(por.area_id, 0);
        info.game_icon = NumberUtils.getValue(por.game_icon, 0);
        info.game_name = StringUtils.defaultIfNull(por.game_name, "");
        info.battle_id = StringUtils.defaultIfNull(por.battle_id, "");
        info.game_mode = StringUtils.defaultIfNull(por.game_mode, "未知");
        info.video_time = NumberUtils.getValue(por.video_time, 0);
        // Seconds become milliseconds in long arithmetic, so a value like 1500000000 becomes
        // 1500000000000 without overflowing int.
        info.game_time = NumberUtils.getValue(por.game_time, 0) * 1000L;
        info.share_time = NumberUtils.getValue(por.share_time, 0) * 1000L;
        info.related_videos = NumberUtils.getValue(por.related_videos, 0);
        info.video_views = NumberUtils.getValue(por.video_views, 0);
        info.setUrlPreffix(StringUtils.defaultIfNull(por.url, ""));
        info.user_list = por.user_list == null ? null : new ArrayList<>(por.user_list);
        info.uin = NumberUtils.getValue(por.uin, 0);
        info.uuid = StringUtils.defaultIfNull(por.uuid, "");
        info.praise_num = NumberUtils.getValue(por.praise_num, 0);
        info.vid = StringUtils.defaultIfNull(por.vid, "");
        // A missing custom_title object yields an empty title, which the grid shows as its
        // unnamed-video text.
        if (por.custom_title != null) {
            info.title = StringUtils.defaultIfNull(por.custom_title.title, "");
        } else {
            info.title = "";
        }
        return info;
    }

    @Override
    public String toString() {
        return "HeroVideo{" + "user_uin=" + userUin + ", type=" + type + ", total=" + total
                + ", itemList=" + items + ", vidList=" + vidList + '}';
    }

    /**
     * Serializable, so an Item can be carried whole between components. The field defaults only
     * apply to Items not built through fromVideoInfo.
     */
    public static class Item implements Serializable {
        public int type = 1; // 视频类型
        private String urlPrefix;
        public int video_time = 10;
        public long uin;
        public String uuid;
        public int accout_id;
        public int area_id;
        public int game_icon;
        public String game_name;
        public String battle_id;
        public String game_mode; // 战斗模式
        public long game_time = 11; // 游戏时间
        public long share_time = 12; // 分享时间
        public int related_videos = 13;
        public int video_views = 14;
        public String title; // 自定义标题
        public ArrayList<Integer> user_list;
        public int praise_num = 0; // 点赞
        public String vid;

        public boolean isPrefixForListItem = true;

        /**
         * Appends a fixed suffix to the stored prefix. For example, the prefix "p/" gives "p/190"
         * here, "p/420" from getBigUrl, and "p/" from getOrgUrl.
         */
        public String getUrl() {
            return urlPrefix + "190";
        }

        public String getBigUrl() {
            return urlPrefix + "420";
        }

        public String getOrgUrl() {
            return urlPrefix;
        }

        /**
         * Stores the base URL that the three URL getters build on.
         */
        public void setUrlPreffix(String url) {
            this.urlPrefix = url;
        }

        public User userInfo; // 该视频对应的用户

        @Override
        public String toString() {
            return String.format("%d,%s,%s,%s,%d,%d,%d,%s,%s", uin, uuid, game_name, game_mode,
                    video_time, game_time, share_time, title,vid);
        }

    }
}
