/*
 * Verification modes for adding a friend: 0x01 for no verification and 0x02 for a required
 * verification message, both used as protobuf enum values.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum AddFriendVerfiyFlag implements ProtoEnum {

    WithoutAnyVerify(0x01),//无需验证
    NeedVerifyMsg(0x02),//需要验证

    ;

    private final int value;

    private AddFriendVerfiyFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
	
}
