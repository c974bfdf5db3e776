/*
 * Wire protobuf enum of two result codes numbered 0 and 1; ReportEventRsp uses it for its required
 * result field.
 */
package com.tencent.qt.base.protocol.report;

import com.squareup.wire.ProtoEnum;

public enum ErrCode
        implements ProtoEnum
{
    ERR_CODE_OK(0),
    ERR_CODE_SERVER_ERR(1);

    private final int value;

    private ErrCode(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
