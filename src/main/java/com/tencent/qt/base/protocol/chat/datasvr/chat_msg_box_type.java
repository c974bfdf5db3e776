/*
 * Protobuf enum with two constants whose wire numbers, 0 and 1, are returned by getValue() and
 * match their ordinals.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.ProtoEnum;

public enum chat_msg_box_type
    implements ProtoEnum
{
    chat_user_msg_box(0),
    chat_group_msg_box(1);

    private final int value;

    private chat_msg_box_type(int value)
    {
        this.value = value;
    }

    public final int getValue()
    {
        return this.value;
    }
}
