/*
 * Wire enum of match categories numbered 1 to 6; Wire writes the numbers, not the names or the
 * order.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.ProtoEnum;

public enum game_type implements ProtoEnum {
    GAME_TYPE_CLASSICAL_COMBAT(1),
    GAME_TYPE_LADDER_MATCH(2),
    GAME_TYPE_LEISURE_COMBAT(3),
    GAME_TYPE_COOPERATION_COMBAT(4),
    GAME_TYPE_DRAMA_BATTLE(5),
    GAME_TYPE_ESCAPE(6);

    private final int value;

    private game_type(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
