/*
 * Wire protobuf enum holding one sub-command constant, whose declared number getValue returns for
 * encoding.
 */
package com.tencent.qt.base.protocol.report;

import com.squareup.wire.ProtoEnum;

public enum CfMobileEventReportSubCmd
        implements ProtoEnum
{
    SubCmd_CfMobileEventReport_DAU(1);

    private final int value;

    private CfMobileEventReportSubCmd(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
