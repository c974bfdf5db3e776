/*
 * Maps the three wealth_types constants to wire numbers 1 to 3, and getValue returns the number
 * Wire encodes.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.ProtoEnum;

public enum wealth_types implements ProtoEnum {
    WEALTH_TYPE_D_JUESE(1),
    WEALTH_TYPE_W_WUQI(2),
    WEALTH_TYPE_C_DAOJV(3);

    private final int value;

    private wealth_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
