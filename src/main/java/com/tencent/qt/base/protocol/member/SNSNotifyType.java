/*
 * Protobuf enum of three notification kinds numbered 1 to 3. getValue returns the number written
 * on the wire, so these numbers must stay fixed.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum SNSNotifyType
        implements ProtoEnum {

    AddFriendReadyMsg(1),
    ApplyAddFriendMsg(2),
    VerifyResultMsg(3);

    private final int value;

    private SNSNotifyType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
