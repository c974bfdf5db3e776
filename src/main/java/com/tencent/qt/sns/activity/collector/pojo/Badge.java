/*
 * Holds one achievement badge: its group id, badge id, title, edit count, description, holder
 * count, whether the current user owns it, whether it is the main badge, and when it was obtained.
 * Instances come from the constructors or from protocol messages through buildFromPBMsg and
 * buildFromPBMsgList. The getters return empty strings instead of null text. Image URLs and date
 * text are delegated to BadgeUtil using title_id, edit_times and get_time. Only the main-badge
 * flag can change after construction.
 */
package com.tencent.qt.sns.activity.collector.pojo;

import android.support.annotation.NonNull;

import com.squareup.wire.Wire;
import com.tencent.protocol.cfm_game_proxy_protos.UserCollectInfo;
import com.tencent.qt.base.common.util.StringUtils;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.wegame.common.miscellaneous.NonProguard;
import com.tencent.wegame.common.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class Badge implements NonProguard {

    // 集团id
    private int series_id;
    // 成就徽章id
    private int title_id;
    // 成就徽章名称
    private String title;
    // 成就徽章编辑次数
    private int edit_times;
    // 徽章介绍
    private String summary;
    // 徽章持有人数
    private int get_uin_num;
    // 是否获得
    private boolean is_get;
    // 主成就徽章
    private boolean is_main;
    // 获得时间
    private int get_time;

    /**
     * Stores every value exactly as given, with no checks; title and summary may be null because
     * their getters convert null to an empty string.
     */
    public Badge(int series_id, int title_id, String title, int edit_times, String summary, int get_uin_num, boolean is_get, boolean is_main, int get_time) {
        this.series_id = series_id;
        this.title_id = title_id;
        this.title = title;
        this.edit_times = edit_times;
        this.summary = summary;
        this.get_uin_num = get_uin_num;
        this.is_get = is_get;
        this.is_main = is_main;
        this.get_time = get_time;
    }

    /**
     * Yields an empty badge: ids, counts and time 0, text null, both flags false.
     */
    public Badge() {
        this(0, 0, null, 0, null, 0, false, false, 0);
    }

    /**
     * Field-by-field copy; a null source leaves every field at its Java default (0, null, false)
     * instead of throwing. BadgeGroup relies on this so that its shown badge is a separate object
     * from the list entry.
     */
    public Badge(Badge badge) {
        if(badge != null) {
            this.series_id = badge.series_id;
            this.title_id = badge.title_id;
            this.title = badge.title;
            this.edit_times = badge.edit_times;
            this.summary = badge.summary;
            this.get_uin_num = badge.get_uin_num;
            this.is_get = badge.is_get;
            this.is_main = badge.is_main;
            this.get_time = badge.get_time;
        }
    }

    /**
     * Returns null for a null message and also when conversion throws, so callers must null-check.
     * Missing numeric fields become 0 through Wire.get and missing text becomes "". The holder
     * count is always 0 because none of the fields read here supplies it.
     */
    public static Badge buildFromPBMsg(UserCollectInfo info, boolean isGet, boolean isMain) {
        Badge badge = null;
        if(info == null) {
            return badge;
        }

        try {
            int groupId = Wire.get(info.series_id, 0);
            int badgeId = Wire.get(info.title_id, 0);
            String title = ValueUtils.orDefault(info.title_name, "");
            int getTime = Wire.get(info.title_time, 0);
            String desc = ValueUtils.orDefault(info.title_desc, "");
            int editTimes = Wire.get(info.title_edit, 0);

            badge = new Badge(groupId, badgeId, title, editTimes, desc, 0, isGet, isMain, getTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return badge;
    }

    /**
     * A null input list returns null rather than an empty list. Entries that convert to null are
     * dropped, so the result can be shorter: three messages with one null give two badges.
     */
    public static List<Badge> buildFromPBMsgList(List<UserCollectInfo> list, boolean isGet, boolean isMain) {
        List<Badge> badgeList = null;
        if(list == null) {
            return badgeList;
        }

        badgeList = new ArrayList<>();
        for(UserCollectInfo info : list) {
            Badge badge = buildFromPBMsg(info, isGet, isMain);
            if(badge != null) {
                badgeList.add(badge);
            }
        }

        return badgeList;
    }

    public int getGroupId() {
        return series_id;
    }

    public int getBadgeId() {
        return title_id;
    }

    public int getEditTimes() {
        return edit_times;
    }

    @NonNull
    public String getPicUrl() {
        // The URL depends on both title_id and edit_times, so the same badge id with a different
        // edit count gives a different image address.
        return BadgeUtil.getLargeBadgeUrl(title_id, edit_times);
    }

    @NonNull
    public String getSmallPicUrl() {
        return BadgeUtil.getSmallBadgeUrl(title_id, edit_times);
    }

    @NonNull
    public String getTitle() {
        // Never null: a badge built by the default constructor returns "".
        return StringUtils.nullToEmpty(title);
    }

    @NonNull
    public String getDesc() {
        return StringUtils.nullToEmpty(summary);
    }

    public int getTotalGotUV() {
        return get_uin_num;
    }

    // 是否拥有该成就徽章
    public boolean hasGotByMyself() {
        return is_get;
    }

    // 是否是主成就徽章
    public boolean isMainBadge() {
        return is_main;
    }

    /**
     * The only mutator; BadgeGroup.setMainBadge calls it on both its shown badge and the matching
     * list entries.
     */
    public void setMainBadge(boolean isMainBadge) {
        this.is_main = isMainBadge;
    }

    @NonNull
    public String getGotDateByMyself() {
        // get_time is 0 for badges made by the default constructor and for messages without a
        // time; the output for 0 depends on BadgeUtil.formatDate.
        return BadgeUtil.formatDate(get_time);
    }

    @Override
    public String toString() {
        return "Badge{" +
                "series_id=" + series_id +
                ", title_id=" + title_id +
                ", title='" + title + '\'' +
                ", edit_times=" + edit_times +
                ", summary='" + summary + '\'' +
                ", get_uin_num=" + get_uin_num +
                ", is_get=" + is_get +
                ", is_main=" + is_main +
                ", get_time=" + get_time +
                '}';
    }
}
