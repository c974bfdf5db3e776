/*
 * Maps three result kinds to protobuf enum numbers 1 to 3 through getValue(); no constant has the
 * number 0.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.ProtoEnum;

public enum PubgBattleResultType implements ProtoEnum {
    ChiJi(1),
    Top10(2),
    Normal(3);

    private final int value;

    private PubgBattleResultType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
