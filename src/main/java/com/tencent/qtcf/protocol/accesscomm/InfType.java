/*
 * Wire protocol enum with one constant, InfCmd, whose wire value is 0.
 */
package com.tencent.qtcf.protocol.accesscomm;

import com.squareup.wire.ProtoEnum;

public enum InfType implements ProtoEnum {
    InfCmd(0);

    private final int value;

    private InfType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
