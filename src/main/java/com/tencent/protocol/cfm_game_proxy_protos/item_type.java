/*
 * Wire enum numbering inventory item categories in one sequence from 1 to 20, grouped by
 * wealth_type: weapons take 1 to 9, props 10 to 17 and roles 18 to 20.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.ProtoEnum;

/**
 * Each wealth type's values run without a gap from its _ALL entry to its last one.
 */
public enum item_type implements ProtoEnum {
    WEAPON_TYPE_ALL(1),
    WEAPON_TYPE_RIFLE(2),
    WEAPON_TYPE_SNIPER_RIFLE(3),
    WEAPON_TYPE_MACHINE_GUN(4),
    WEAPON_TYPE_SUBMACHINE_GUN(5),
    WEAPON_TYPE_SHOTGUN(6),
    WEAPON_TYPE_SECONDARY_WEAPON(7),
    WEAPON_TYPE_KNIFE_WEAPON(8),
    WEAPON_TYPE_THROW_WEAPON(9),
    /**
     * Props begin right after the last weapon value, so a new weapon kind cannot take 10 without
     * renumbering everything after it.
     */
    PROPS_TYPE_ALL(10),
    PROPS_TYPE_USE(11),
    PROPS_TYPE_VOUCHER(12),
    PROPS_TYPE_DECORATION(13),
    PROPS_TYPE_COMPONENTS(14),
    PROPS_TYPE_MATERIAL(15),
    PROPS_TYPE_MASK(16),
    PROPS_TYPE_EXPERIENCECARD(17),
    ROLE_TYPE_ALL(18),
    ROLE_TYPE_ROLE(19),
    ROLE_TYPE_BIOROLE(20);

    private final int value;

    private item_type(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
