/*
 * Single-constant protobuf enum; getValue() returns the wire number 8256, which differs from its
 * ordinal 0.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.ProtoEnum;

public enum datasvr_chat_cmd_types
    implements ProtoEnum
{
    CMD_DATASVR_CHAT(8256);

    private final int value;

    private datasvr_chat_cmd_types(int value)
    {
        this.value = value;
    }

    public final int getValue()
    {
        return this.value;
    }
}
