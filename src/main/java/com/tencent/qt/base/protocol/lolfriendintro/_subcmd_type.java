/*
 * Two subcommand numbers, 1 and 2, each exposed through getValue as its protobuf enum value.
 */
package com.tencent.qt.base.protocol.lolfriendintro;

import com.squareup.wire.ProtoEnum;

public enum _subcmd_type implements ProtoEnum {
    SUBCMD_QUERY_LOL_FRIEND_INTRO(1),
    SUBCMD_VERIFY_QQ_VIP(2),
    ;

    private final int value;

    private _subcmd_type(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
