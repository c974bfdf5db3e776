/*
 * Defines the single business type BIZ_TYPE_MCF with wire value 1, which getValue returns for
 * encoding.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.ProtoEnum;

public enum biz_types implements ProtoEnum {
    BIZ_TYPE_MCF(1);

    private final int value;

    private biz_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
