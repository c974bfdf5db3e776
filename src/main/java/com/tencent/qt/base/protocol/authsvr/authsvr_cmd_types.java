/*
 * Holds the auth server's single command code, which getValue hands to Wire as the enum's encoded
 * number.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.ProtoEnum;

public enum authsvr_cmd_types implements ProtoEnum {
    CMD_AUTHSVR(0x3600);

    private final int value;

    private authsvr_cmd_types(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
