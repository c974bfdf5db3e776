/*
 * Protobuf enum with a single subcommand constant whose wire number, returned by getValue(), is
 * 22.
 */
package com.tencent.qtcf.protocol.pushsvr;

import com.squareup.wire.ProtoEnum;

public enum pushsvr_subcmd_types implements ProtoEnum {

    SUBMCD_REPORT_USER_DEVICE_INFO(22);
    private final int value;

    pushsvr_subcmd_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
