/*
 * Return codes: 0 for success, and 101 to 103 for argument, communication and logic errors, as
 * their comments note.
 */
package com.tencent.qt.base.protocol.lolfriendintro;

import com.squareup.wire.ProtoEnum;

public enum _retcode_type implements ProtoEnum {
    RET_OK(0), //成功
    RET_ARGS_ERR(101),//参数错误
    RET_COMM_ERR(102), //通信错误
    RET_LOGIC_ERR(103),//逻辑错误
    ;

    private final int value;

    private _retcode_type(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
