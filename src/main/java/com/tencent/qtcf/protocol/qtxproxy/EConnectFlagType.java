/*
 * Protobuf enum of two connection kinds, login and reconnect, encoded as wire numbers 1 and 2.
 */
package com.tencent.qtcf.protocol.qtxproxy;

import com.squareup.wire.ProtoEnum;

public enum EConnectFlagType implements ProtoEnum {

    LoginConn(1),
    ReconnConn(2);
    private final int value;

    EConnectFlagType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
