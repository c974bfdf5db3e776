/*
 * Wire enum of per-gun statistics numbered 1 to 9; ratios, rates, counts and use time share one
 * numbering, so each value names exactly one statistic.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.ProtoEnum;

public enum gun_data_dimensions implements ProtoEnum {
    GUN_DATA_DIMENSIONS_KD(1),
    GUN_DATA_DIMENSIONS_KILL(2),
    GUN_DATA_DIMENSIONS_KILLED(3),
    GUN_DATA_DIMENSIONS_HEAD_SHOOT_RATE(4),
    GUN_DATA_DIMENSIONS_HEAD_SHOOT_NUM(5),
    GUN_DATA_DIMENSIONS_SHOOT_NUM(6),
    GUN_DATA_DIMENSIONS_HIT_NUM(7),
    GUN_DATA_DIMENSIONS_HIT_RATE(8),
    GUN_DATA_DIMENSIONS_USE_TIME(9);

    private final int value;

    private gun_data_dimensions(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
