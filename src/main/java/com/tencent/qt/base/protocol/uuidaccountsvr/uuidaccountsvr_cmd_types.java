/*
 * Protobuf enum with a single command constant, whose number is exposed through getValue as
 * required by ProtoEnum.
 */
package com.tencent.qt.base.protocol.uuidaccountsvr;

import com.squareup.wire.ProtoEnum;

public enum uuidaccountsvr_cmd_types implements ProtoEnum {
    CMD_UUID_ACCOUNTSVR(13094);

    private final int value;

    uuidaccountsvr_cmd_types(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
