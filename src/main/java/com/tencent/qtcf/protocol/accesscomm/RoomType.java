/*
 * Wire protocol enum whose only constant, RoomFix, goes on the wire as 0.
 */
package com.tencent.qtcf.protocol.accesscomm;

import com.squareup.wire.ProtoEnum;

public enum RoomType implements ProtoEnum {
    RoomFix(0);

    private final int value;

    private RoomType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
