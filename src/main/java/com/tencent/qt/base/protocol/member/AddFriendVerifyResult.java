/*
 * Verification outcomes: 0x01 for accepted and 0x02 for rejected, returned by getValue as their
 * protobuf numbers.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum AddFriendVerifyResult implements ProtoEnum {

    VerifyAccept(0x01),//验证通过
    VerifyReject(0x02),//验证失败

    ;

    private final int value;

    private AddFriendVerifyResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
