/*
 * Holds the single command number of this store protocol, and getValue returns its wire value,
 * 1038.
 */
package com.tencent.qt.base.protocol.cf.grablandstore;

import com.squareup.wire.ProtoEnum;

public enum grabland_store_cmd_type implements ProtoEnum {
    CMD_GRABLAND_STORE(1038);

    private final int value;

    private grabland_store_cmd_type(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
