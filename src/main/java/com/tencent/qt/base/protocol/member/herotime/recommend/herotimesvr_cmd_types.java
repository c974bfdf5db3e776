/*
 * Wire protobuf enum with one constant, whose getValue reports the command number 1072.
 */
package com.tencent.qt.base.protocol.member.herotime.recommend;

import com.squareup.wire.ProtoEnum;

public enum herotimesvr_cmd_types implements ProtoEnum {
    CMD_HEROTIMESVR(1072);

    private final int value;

    private herotimesvr_cmd_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
