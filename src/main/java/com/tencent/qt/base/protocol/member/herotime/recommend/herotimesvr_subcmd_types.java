/*
 * Wire protobuf enum of two subcommand numbers; getValue returns the wire number, which differs
 * from the ordinal, e.g. 14 against ordinal 1.
 */
package com.tencent.qt.base.protocol.member.herotime.recommend;

import com.squareup.wire.ProtoEnum;

public enum herotimesvr_subcmd_types implements ProtoEnum {
    SUBCMD_GET_RECOMMEND_VIDEO(1),
    SUBCMD_MAY_INTERESTED_PEOPLE(14);

    private final int value;

    private herotimesvr_subcmd_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
