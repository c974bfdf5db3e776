/*
 * Subcommand codes sent under the auth server command; Wire encodes each constant as the number
 * getValue returns, from 1 to 5.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.ProtoEnum;

public enum authsvr_subcmd_types implements ProtoEnum {
    SUBCMD_AUTH_TOKEN(0x01),
    SUBCMD_SERVICEPROXY_LIST(0x02),
    SUBCMD_QT_USER_AUTH(0x03),
    SUBCMD_QT_ACCESS_TOKEN_ALLOC(0x04),
    SUBCMD_QT_TOURIST_AUTH(0x05);

    private final int value;

    private authsvr_subcmd_types(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
