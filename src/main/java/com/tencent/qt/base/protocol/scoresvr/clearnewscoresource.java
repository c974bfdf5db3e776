/*
 * Wire enum of three sources, numbered 1 to 3 in declaration order. getValue, not ordinal(), gives
 * the protocol number.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.ProtoEnum;

public enum clearnewscoresource implements ProtoEnum {
    FROM_LEVEL(1),
    FROM_SCORE(2),
    INVALID(3);

    private final int value;

    private clearnewscoresource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
