/*
 * Describes one collectible weapon within a series: its ids, name, type, hero-grade flag,
 * collected count, quality level and whether it is owned. Text getters turn null into "", and
 * every other getter returns its field unchanged.
 */
package com.tencent.qt.sns.activity.collector.pojo;

import com.tencent.qt.base.common.util.StringUtils;
import com.tencent.wegame.common.miscellaneous.NonProguard;

public class Weapon implements NonProguard {

    // ID
    private String id;

    // 武器ID
    private String goods_id;

    // 武器名称
    private String goods_name;

    // 武器类型
    private int goods_type;

    // 是否是英雄级武器
    private boolean is_hero;

    // 收集数量
    private int collect_num;

    // 武器品质等级
    private int goods_quality;

    // 是否已收集
    private boolean is_get;

    public String getWeaponId() {
        // Returns goods_id rather than the id field; null reads as "".
        return StringUtils.nullToEmpty(goods_id);
    }

    public String getWeaponName() {
        // Never null; a missing name reads as "".
        return StringUtils.nullToEmpty(goods_name);
    }

    public int getWeaponType() {
        return goods_type;
    }

    public boolean isHeroGrade() {
        // Reads the is_hero flag directly; it defaults to false when the field was never set.
        return is_hero;
    }

    public int getCollectNum() {
        // Number of this weapon collected, as stored; no bounds are applied.
        return collect_num;
    }

    public int getQualityLevel() {
        return goods_quality;
    }

    public boolean isGet() {
        return is_get;
    }

    @Override
    public String toString() {
        return "Weapon{" +
                "id='" + id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_type=" + goods_type +
                ", is_hero=" + is_hero +
                ", collect_num=" + collect_num +
                ", goods_quality=" + goods_quality +
                ", is_get=" + is_get +
                '}';
    }
}
