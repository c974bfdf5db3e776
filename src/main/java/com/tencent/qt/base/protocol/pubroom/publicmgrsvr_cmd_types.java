/*
 * Holds a single command constant whose number getValue exposes, as the ProtoEnum interface
 * requires for Wire encoding.
 */
package com.tencent.qt.base.protocol.pubroom;

import com.squareup.wire.ProtoEnum;

public enum publicmgrsvr_cmd_types
    implements ProtoEnum {
    CMD_PUBLIC_MGR_SVR(13338);

    private final int value;

    private publicmgrsvr_cmd_types(int value) {
        this.value = value;
    }

    /**
     * Return the constant value of this enum.
     */
    public int getValue() {
        return value;
    }
}
