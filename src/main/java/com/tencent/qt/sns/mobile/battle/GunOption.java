/*
 * Pairs a protocol enum's numeric value with a Chinese display label, for either a gun type or a
 * gun statistic dimension. Each constructor takes the value from getValue() and the label from the
 * matching static lookup. Both lookups are ternary chains that return an empty string for any
 * constant they do not list.
 */
package com.tencent.qt.sns.mobile.battle;

import com.tencent.protocol.cfm_game_proxy_protos.gun_data_dimensions;
import com.tencent.protocol.cfm_game_proxy_protos.gun_type;

public class GunOption
{
    /**
     * Options built from the two different enums share this one field, so a gun type and a
     * dimension can carry equal values.
     */
    public int value;
    public String label;

    public GunOption(gun_type type)
    {
        this.value = type.getValue();
        this.label = gunTypeLabel(type);
    }

    public GunOption(gun_data_dimensions dimension)
    {
        this.value = dimension.getValue();
        this.label = dimensionLabel(dimension);
    }

    /**
     * Constants are compared by identity in a fixed order. A null argument, or any constant not
     * listed, falls through to "".
     */
    public static String dimensionLabel(gun_data_dimensions dimension)
    {
        return (dimension == gun_data_dimensions.GUN_DATA_DIMENSIONS_KD) ? "KD值" :
                (dimension == gun_data_dimensions.GUN_DATA_DIMENSIONS_KILL) ? "击杀数" :
                        (dimension == gun_data_dimensions.GUN_DATA_DIMENSIONS_KILLED) ? "死亡数" :
                                (dimension == gun_data_dimensions.GUN_DATA_DIMENSIONS_HEAD_SHOOT_RATE) ? "爆头率" :
                                        (dimension == gun_data_dimensions.GUN_DATA_DIMENSIONS_HEAD_SHOOT_NUM) ? "爆头数" :
                                                (dimension == gun_data_dimensions.GUN_DATA_DIMENSIONS_SHOOT_NUM) ? "射击数" :
                                                        (dimension == gun_data_dimensions.GUN_DATA_DIMENSIONS_HIT_NUM) ? "命中人数" :
                                                                (dimension == gun_data_dimensions.GUN_DATA_DIMENSIONS_HIT_RATE) ? "命中率" :
                                                                        (dimension == gun_data_dimensions.GUN_DATA_DIMENSIONS_USE_TIME) ? "使用时长" : "";
    }

    /**
     * Same pattern as dimensionLabel. For example, GUN_TYPE_SHOTGUN fails the first five checks
     * and returns "散弹枪"; an unlisted type returns "".
     */
    public static String gunTypeLabel(gun_type gunType)
    {
        return (gunType == gun_type.GUN_TYPE_ALL) ? "全部枪械" :
                (gunType == gun_type.GUN_TYPE_RIFLE) ? "步枪" :
                        (gunType == gun_type.GUN_TYPE_SNIPER_RIFLE) ? "狙击枪" :
                                (gunType == gun_type.GUN_TYPE_MACHINE_GUN) ? "机枪" :
                                        (gunType == gun_type.GUN_TYPE_SUBMACHINE_GUN) ? "冲锋枪" :
                                                (gunType == gun_type.GUN_TYPE_SHOTGUN) ? "散弹枪" :
                                                        (gunType == gun_type.GUN_TYPE_SECONDARY_WEAPON) ? "副武器" : "";
    }
}
