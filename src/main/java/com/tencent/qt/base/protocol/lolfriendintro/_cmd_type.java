/*
 * A single command number, 1106, which getValue returns for use as the protobuf enum value.
 */
package com.tencent.qt.base.protocol.lolfriendintro;

import com.squareup.wire.ProtoEnum;

public enum _cmd_type implements ProtoEnum {
    CMD_LOL_FRIEND_INTRO(1106),
    ;

    private final int value;

    private _cmd_type(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
