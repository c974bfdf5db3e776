/*
 * Wire protobuf enum with a single command constant; getValue returns the number it was declared
 * with, as ProtoEnum requires.
 */
package com.tencent.qt.base.protocol.report;

import com.squareup.wire.ProtoEnum;

public enum CfMobileEventReportCmd
        implements ProtoEnum
{
    CMD_CfMobileEventReport(13684);

    private final int value;

    private CfMobileEventReportCmd(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
