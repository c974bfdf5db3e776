/*
 * Describes one collection series: its id, title, whether it has a reward, the weapons and gifts
 * it contains, and its progress counters. It also holds a comment identifier. Text getters turn
 * null into "" and list getters return null-free copies, so callers never see null collections or
 * null entries.
 */
package com.tencent.qt.sns.activity.collector.pojo;

import android.support.annotation.NonNull;

import com.tencent.qt.base.common.util.StringUtils;
import com.tencent.wegame.common.miscellaneous.NonProguard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Series implements NonProguard {

    // 数据唯一id
    private String id;

    // 标题
    private String title;

    // 是否有奖励
    private boolean gift;

    // “系列”包含的物品列表
    private List<Weapon> goods;

    // “系列”包含的奖项列表
    private List<SeriesGift> gifts;

    // 当前总共拥有的套餐
    private int collect_type_num;

    // “系列”包含的总套餐数
    private int collect_type_total_num;

    // 当前总共拥有的武器
    private int collect_weapon_num;

    // 当前总共拥有的收集点
    private int total_collect_num;

    // “系列”相关评论的唯一识别id
    private String comment_info;

    @NonNull
    public String getId() {
        // Never null; a missing id reads as "".
        return StringUtils.nullToEmpty(id);
    }

    @NonNull
    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    /**
     * Reads the gift flag; the gift list itself comes from getGiftList.
     */
    public boolean hasReward() {
        return gift;
    }

    @NonNull
    public List<Weapon> getWeaponList() {
        // Builds a new list each call, so callers may modify the result without touching goods;
        // null entries are removed and a missing list yields an empty one.
        List<Weapon> result = new ArrayList<>();
        if(goods != null) {
            result.addAll(goods);
            result.removeAll(Collections.singleton(null));
        }
        return result;
    }

    @NonNull
    public List<SeriesGift> getGiftList() {
        // Same copying rule as getWeaponList: a missing list gives an empty result and null
        // entries are dropped.
        List<SeriesGift> result = new ArrayList<>();
        if(gifts != null) {
            result.addAll(gifts);
            result.removeAll(Collections.singleton(null));
        }
        return result;
    }

    public int getCollectTypeNum() {
        return collect_type_num;
    }

    /**
     * Paired with getCollectTypeNum as owned versus total package counts for this series.
     */
    public int getCollectTypeTotalNum() {
        return collect_type_total_num;
    }

    public int getCollectWeaponNum() {
        return collect_weapon_num;
    }

    /**
     * Returns total_collect_num, the total count of owned collection points.
     */
    public int getTotalCollectPointNum() {
        return total_collect_num;
    }

    public String getCommentId() {
        // Unlike the other text getters, this can return null when comment_info is absent.
        return comment_info;
    }

    @Override
    public String toString() {
        return "Series{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", gift=" + gift +
                ", goods=" + goods +
                ", gifts=" + gifts +
                ", collect_type_num=" + collect_type_num +
                ", collect_type_total_num=" + collect_type_total_num +
                ", collect_weapon_num=" + collect_weapon_num +
                ", total_collect_num=" + total_collect_num +
                '}';
    }
}
