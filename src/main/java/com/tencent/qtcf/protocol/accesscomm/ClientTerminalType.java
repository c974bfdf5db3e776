package com.tencent.qtcf.protocol.accesscomm;

import com.squareup.wire.ProtoEnum;

/**
 * AndroidDoubi is 15, the client_type the other CF protocols send as a literal.
 */
public enum ClientTerminalType implements ProtoEnum {
    WindowsPC(0),
    AndroidDoubi(15);

    private final int value;

    private ClientTerminalType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
