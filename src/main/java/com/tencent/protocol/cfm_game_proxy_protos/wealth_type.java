/*
 * Wire enum of the three inventory groups, numbered 1 to 3, that split item_type's values into
 * weapons, props and roles.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.ProtoEnum;

public enum wealth_type implements ProtoEnum {
    WEAPON_TYPE(1),
    PROPS_TYPE(2),
    ROLE_TYPE(3);

    private final int value;

    private wealth_type(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
