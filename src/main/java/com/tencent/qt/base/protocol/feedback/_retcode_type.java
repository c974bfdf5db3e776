/*
 * Wire protobuf enum of feedback return codes: 0 for success and a single error code 1; getValue
 * returns the number used on the wire.
 */
package com.tencent.qt.base.protocol.feedback;

import com.squareup.wire.ProtoEnum;

public enum _retcode_type
    implements ProtoEnum
{
    RET_OK(0),
    FEEDBACK_LOLAPP_ADD_ERROR(1);

    private final int value;

    private _retcode_type(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue()
    {
        return this.value;
    }
}
