/*
 * Holds the single protocol command number 13094, which getValue exposes for Wire encoding.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum acount_account_cmd_types implements ProtoEnum {

    CMD_DATASVR_ACCOUNT(13094);

    private final int value;

    private acount_account_cmd_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
