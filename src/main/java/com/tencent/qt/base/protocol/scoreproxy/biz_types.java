/*
 * Wire protobuf enum with a single business-type constant numbered 1, read back through getValue.
 */
package com.tencent.qt.base.protocol.scoreproxy;

import com.squareup.wire.ProtoEnum;

public enum biz_types
        implements ProtoEnum
{
    BIZ_TYPE_MCF(1);

    private final int value;

    private biz_types(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
