package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.ProtoEnum;

/**
 * Only code 1 has a name here. Other values match no constant.
 */
public enum lottery_ret implements ProtoEnum {
    REQ_TOO_FAST(1);

    private final int value;

    private lottery_ret(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
