/*
 * Wire enum holding the single top-level command id, 13634, exposed through getValue.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.ProtoEnum;

public enum scoresvr_cmd implements ProtoEnum {

    CMD_SCORE_SVR(13634); // 0x3542

    private final int value;

    private scoresvr_cmd(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
