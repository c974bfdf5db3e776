/*
 * Wire protobuf enum with two switch states numbered 0 and 1, returned by getValue; ReportEventRsp
 * defaults its report_switch to 0.
 */
package com.tencent.qt.base.protocol.report;

import com.squareup.wire.ProtoEnum;

public enum ReportSwitch
        implements ProtoEnum
{
    ReportSwitch_ON(0),
    ReportSwitch_OFF(1);

    private final int value;

    private ReportSwitch(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
