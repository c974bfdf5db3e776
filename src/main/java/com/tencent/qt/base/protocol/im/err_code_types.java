/*
 * Maps two result codes to the integers 0 and 1, which getValue returns as their protobuf enum
 * numbers.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.ProtoEnum;

/**
 * 错误码
 */
public enum err_code_types implements ProtoEnum {
    RESULT_OK(0),
    RESULT_ERR(1),

    ;

    private final int value;

    private err_code_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
