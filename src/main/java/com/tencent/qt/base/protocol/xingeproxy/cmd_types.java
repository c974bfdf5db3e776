/*
 * Defines the single command number for this protocol package, read through getValue() as Wire's
 * ProtoEnum requires.
 */
package com.tencent.qt.base.protocol.xingeproxy;

import com.squareup.wire.ProtoEnum;

public enum cmd_types
        implements ProtoEnum {
    /**
     * 信鸽代理
     */
    CMD_XINGEPROXY(20503);

    private final int value;

    private cmd_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
