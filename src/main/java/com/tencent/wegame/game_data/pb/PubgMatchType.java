/*
 * Maps six match modes to protobuf enum numbers 1 to 6 through getValue(). The _FPP-suffixed
 * constants take 4 to 6, after the plain ones.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.ProtoEnum;

public enum PubgMatchType implements ProtoEnum {
    PUBG_MATCH_TYPE_SOLO(1),
    PUBG_MATCH_TYPE_DUO(2),
    PUBG_MATCH_TYPE_SQUAD(3),
    PUBG_MATCH_TYPE_SOLO_FPP(4),
    PUBG_MATCH_TYPE_DUO_FPP(5),
    PUBG_MATCH_TYPE_SQUAD_FPP(6);

    private final int value;

    private PubgMatchType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
