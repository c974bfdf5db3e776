/*
 * Wire protobuf enum with one constant, whose getValue reports the command number 520.
 */
package com.tencent.qt.base.protocol.member.qqtips;

import com.squareup.wire.ProtoEnum;

public enum QQTipsProxyCMD implements ProtoEnum {
    CMD_QQTips(520);

    private final int value;

    private QQTipsProxyCMD(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
