/*
 * Holds the single subscribe_types constant, wire number 1, which getValue returns when Wire
 * encodes it.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.ProtoEnum;

public enum subscribe_types implements ProtoEnum {
    SUBSCRIBE_XIAOYUE(1);

    private final int value;

    private subscribe_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
