/*
 * Represents a badge group: the group id, the id of the badge currently shown for it, the list of
 * its badges, and fallback text and flags for that shown badge. The shown badge is resolved lazily
 * by getOutsideBadge, which matches series_id and title_id against the list, and is then cached.
 * All the delegating getters at the end read through that cached badge. setMainBadge keeps the
 * group flag, the cached badge and the matching list entries in step.
 */
package com.tencent.qt.sns.activity.collector.pojo;

import android.support.annotation.NonNull;

import com.tencent.common.httpprotocol.GsonExclude;
import com.tencent.wegame.common.miscellaneous.NonProguard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BadgeGroup implements NonProguard {

    /**
     * <pre>
     * 集团id
     * </pre>
     */
    private int series_id;

    /**
     * <pre>
     * 当前展示的成就id
     * </pre>
     */
    private int title_id;

    /**
     * <pre>
     * 成就徽章列表
     * </pre>
     */
    private List<Badge> title_list;

    // 成就徽章名称
    private String title;

    // 成就徽章编辑次数
    private int edit_times;

    // 徽章介绍
    private String summary;

    // 是否获得
    private boolean is_get;

    // 主成就徽章
    private boolean is_main;

    // 外部展示的徽章，首次访问时生成
    @GsonExclude
    private Badge outsideBadge;

    /**
     * On first call it scans the null-free badge list for an entry whose group and badge ids equal
     * series_id and title_id. The loop does not break, so if several match, a copy of the last one
     * is used. With no match, a badge is built from the group's own fields, with holder count and
     * time set to 0. The result is cached, so later changes to the group fields are only reflected
     * through setMainBadge.
     */
    @NonNull
    public Badge getOutsideBadge() {
        if(outsideBadge == null) {
            Badge theBadge = null;
            for(Badge badge : getBadgeList()) {
                if(series_id == badge.getGroupId() && title_id == badge.getBadgeId()) {
                    theBadge = new Badge(badge);
                }
            }

            outsideBadge = (theBadge == null) ? (new Badge(series_id, title_id, title, edit_times,
                    summary, 0, is_get, is_main, 0)) : theBadge;
        }
        return outsideBadge;
    }

    @NonNull
    public List<Badge> getBadgeList() {
        // A fresh list on every call with null entries removed; the Badge objects in it are the
        // same ones held in title_list, so mutating them changes the group's data.
        List<Badge> result = new ArrayList<>();
        if(title_list != null) {
            result.addAll(title_list);
            result.removeAll(Collections.singleton(null));
        }
        return result;
    }

    // 获取外部徽章在列表中位置
    public int getOutsideBadgeIdx() {
        // 没找到时的默认值为-1
        int outsideIdx = -1;

        // The index refers to the null-free list from getBadgeList, not to title_list; for
        // example, title_list [null, A, B] where B matches gives 1. The first match wins, so this
        // can point to a different entry than getOutsideBadge copies when ids repeat.
        List<Badge> badgeList = getBadgeList();
        for(int i = 0; i < badgeList.size(); i++) {
            Badge badge = badgeList.get(i);
            if(series_id == badge.getGroupId() && title_id == badge.getBadgeId()) {
                outsideIdx = i;
                break;
            }
        }

        return outsideIdx;
    }

    @Override
    public String toString() {
        return "BadgeGroup{" +
                "series_id=" + series_id +
                ", title_id=" + title_id +
                ", title_list=" + title_list +
                ", title='" + title + '\'' +
                ", edit_times=" + edit_times +
                ", summary='" + summary + '\'' +
                ", is_get=" + is_get +
                ", is_main=" + is_main +
                ", outsideBadge=" + outsideBadge +
                '}';
    }

    ////// BadgeGroup 代理 Badge 的方法 //////

    public int getGroupId() {
        return getOutsideBadge().getGroupId();
    }

    public int getBadgeId() {
        return getOutsideBadge().getBadgeId();
    }

    public int getEditTimes() {
        return getOutsideBadge().getEditTimes();
    }

    @NonNull
    public String getPicUrl() {
        return getOutsideBadge().getPicUrl();
    }

    @NonNull
    public String getTitle() {
        return getOutsideBadge().getTitle();
    }

    @NonNull
    public String getDesc() {
        return getOutsideBadge().getDesc();
    }

    // 是否拥有该成就徽章
    public boolean hasGotByMyself() {
        return getOutsideBadge().hasGotByMyself();
    }

    // 是否是主成就徽章
    public boolean isMainBadge() {
        return getOutsideBadge().isMainBadge();
    }

    // 设置成就徽章是否为主成就徽章
    public void setMainBadge(boolean isMainBadge) {
        // The group flag is updated first so that, if the cached badge does not exist yet and no
        // list entry matches, the fallback built inside getOutsideBadge already carries the new
        // value.
        this.is_main = isMainBadge;

        getOutsideBadge().setMainBadge(isMainBadge);
        // The cached badge is a copy, so the list entries with the same ids must be updated
        // separately, or a dialog showing the list would show the old flag.
        for(Badge badge : getBadgeList()) {
            if(series_id == badge.getGroupId() && title_id == badge.getBadgeId()) {
                badge.setMainBadge(isMainBadge);
            }
        }
    }
}
