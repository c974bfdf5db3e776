/*
 * Wire enum of the two side names a match can report, human as 1 and defender as 2.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.ProtoEnum;

public enum group_name_id implements ProtoEnum {
    group_name_human(1),
    group_name_defender(2);

    private final int value;

    private group_name_id(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
