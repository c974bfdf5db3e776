/*
 * Wire protobuf enum for the kind of id: UIN as 0, which is QQFuncTipsPkgHead's default, or UUID
 * as 1.
 */
package com.tencent.qt.base.protocol.member.qqtips;

import com.squareup.wire.ProtoEnum;

public enum QQTipsIDType implements ProtoEnum {
    UIN(0),
    UUID(1);

    private final int value;

    private QQTipsIDType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
