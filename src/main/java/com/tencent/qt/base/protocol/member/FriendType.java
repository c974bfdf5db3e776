/*
 * Wire enum whose two constants serialize as 1 and 2 through getValue; no constant maps to 0.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum FriendType
        implements ProtoEnum {

    Is_Friend(1),
    Is_Stranger(2),
    ;

    private final int value;

    private FriendType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
