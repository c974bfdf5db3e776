/*
 * Protobuf enum whose two constants encode as 1 and 2 through getValue, not through their
 * ordinals.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum UserIdType implements ProtoEnum {
    UserIdUin(1),
    UserIdUUID(2);

    private final int value;

    private UserIdType(int value) {
		this.value = value;
	}

    @Override
    public int getValue() {
    	return value;
    }
}
