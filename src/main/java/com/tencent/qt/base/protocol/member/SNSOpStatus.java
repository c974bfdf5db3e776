/*
 * Protobuf enum of three relationship states numbered 1 to 3. getValue returns the number used on
 * the wire.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum SNSOpStatus implements ProtoEnum {
    /**
     * 0x0001 不是好友(无关系)
     */
    StaNotFriend(0x0001),

    /**
     * 0x0002 等待验证
     */
    StaWaitForVerify(0x0002),

    /**
     * 0x0003 互相是好友
     */
    StaBeFriend(0x0003);

    private final int value;

    SNSOpStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
