package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.ProtoEnum;

/**
 * Kind of a praise message: praise, contempt or PK, as the is_praise/is_contempt/pk_result fields.
 */
public enum MsgType implements ProtoEnum {
    MSG_TYPE_PRAISE(1),
    MSG_TYPE_CONTEMPT(2),
    MSG_TYPE_PK(3);

    private final int value;

    private MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
