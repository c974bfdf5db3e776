/*
 * Maps the three jump_types constants to wire numbers 1 to 3, which getValue returns for Wire
 * encoding.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.ProtoEnum;

public enum jump_types implements ProtoEnum {
    JUMP_TYPE_W_WUQI(1),
    JUMP_TYPE_C_DAOJV(2),
    JUMP_TYPE_D_RENWU(3);

    private final int value;

    private jump_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
