/*
 * Wire protobuf enum holding a single command number, 1092, for the feedback proxy, which getValue
 * returns.
 */
package com.tencent.qt.base.protocol.feedback;

import com.squareup.wire.ProtoEnum;

public enum _cmd_type
    implements ProtoEnum
{
    CMD_FEEDBACK_PROXY(1092);

    private final int value;

    private _cmd_type(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue()
    {
        return this.value;
    }
}
