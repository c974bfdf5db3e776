/*
 * Protobuf enum of two top-level command codes written as hex literals. getValue returns the code
 * that goes on the wire.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum SNSSvrCmd implements ProtoEnum {
    /**
     * 13092 0x3324 SNSSvr同步接口
     */
    CMD_SNSSvr(0x3324),

    /**
     * 13122 SNSSvr异步接口
     */
    CMD_SNSSVR_ASYNC_TASK(0x3342);

    private final int value;

    SNSSvrCmd(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
