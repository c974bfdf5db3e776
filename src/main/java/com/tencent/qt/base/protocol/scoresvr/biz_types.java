/*
 * Wire enum with a single business type whose protocol number, read through getValue, is 1.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.ProtoEnum;

public enum biz_types implements ProtoEnum {
    BIZ_TYPE_MCF(1);

    private final int value;

    private biz_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
