/*
 * Protobuf enum of five friend-relation operations numbered 1 to 5. getValue supplies the wire
 * number, so constants may be reordered, but changing a value breaks decoding of existing data.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum SNSOpAction implements ProtoEnum {
    /**
     * 0x0001 免验证添加好友
     */
    ActNoVerifyAdd(0x0001),

    /**
     * 0x0002 验证添加好友
     */
    ActVerifyAdd(0x0002),

    /**
     * 0x0003 验证通过
     */
    ActAgree(0x0003),

    /**
     * 0x0004 验证拒绝
     */
    ActReject(0x0004),

    /**
     * 0x0005 删除好友
     */
    ActDelete(0x0005);

    private final int value;

    SNSOpAction(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
