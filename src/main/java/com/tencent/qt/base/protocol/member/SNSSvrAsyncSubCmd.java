/*
 * Protobuf enum of two asynchronous sub-command codes, 1 and 2, which getValue exposes for
 * encoding.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum SNSSvrAsyncSubCmd implements ProtoEnum {
    AsyncSubCmdDbProxyMsg(1),

    /**
     * 异步方式写聊天记录
     */
    AsyncSubCmdWriteChLog(2);

    private final int value;

    SNSSvrAsyncSubCmd(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
