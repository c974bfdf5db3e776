/*
 * Wire protobuf enum with two rank kinds; getValue() returns 1 for SRV_RANK_TYPE and 2 for
 * USER_RANK_TYPE.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.ProtoEnum;

public enum RankType implements ProtoEnum {

    SRV_RANK_TYPE(1),
    USER_RANK_TYPE(2);

    private final int value;

    private RankType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
