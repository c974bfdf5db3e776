/*
 * Protobuf enum of two sub-command constants numbered 1 and 2. getValue returns the number Wire
 * uses when it encodes the constant.
 */
package com.tencent.qt.base.protocol.uuidaccountsvr;

import com.squareup.wire.ProtoEnum;

public enum uuidaccountsvr_subcmd_types implements ProtoEnum {
    SUBCMD_QQ_BATCH_UUID(1),
    SUBCMD_UUID_BATCH_QQ(2);

    private final int value;

    uuidaccountsvr_subcmd_types(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
