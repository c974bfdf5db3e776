/*
 * Lists the sources a batch gift request can name, with wire values 1 to 3. getValue returns those
 * numbers, not the ordinals 0 to 2.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.ProtoEnum;

public enum batch_getgift_source implements ProtoEnum {
    FROM_SCORE_CENTER(1),
    FROM_MY_GROUTH_PAGE(2),
    INVALID(3);

    private final int value;

    private batch_getgift_source(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
