/*
 * VIP levels with their protobuf numbers; the jump from 1 to 10 matches the is_vip codes
 * documented on the response builder.
 */
package com.tencent.qt.base.protocol.lolfriendintro;

import com.squareup.wire.ProtoEnum;

public enum VIPFLAG implements ProtoEnum {
    NOT_VIP(0),
    VIP(1),
    SUPER_VIP(10),
    ;

    private final int value;

    private VIPFLAG(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
