/*
 * Wire enum of item quality colours; only e_quality_origin, numbered 1, is defined.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.ProtoEnum;

public enum e_quality_color implements ProtoEnum {
    e_quality_origin(1);

    private final int value;

    private e_quality_color(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
