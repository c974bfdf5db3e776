/*
 * Defines the one command number of the gift server protocol. getValue returns 13636 for
 * CMD_GIFT_SVR.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.ProtoEnum;

public enum giftsvr_cmd implements ProtoEnum {
    CMD_GIFT_SVR(13636);

    private final int value;

    private giftsvr_cmd(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
