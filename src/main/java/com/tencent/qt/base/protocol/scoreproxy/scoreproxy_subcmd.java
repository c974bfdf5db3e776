/*
 * Wire protobuf enum with one sub-command constant numbered 1, exposed through getValue for
 * encoding.
 */
package com.tencent.qt.base.protocol.scoreproxy;

import com.squareup.wire.ProtoEnum;

public enum scoreproxy_subcmd
        implements ProtoEnum
{
    SUBCMD_REPORT_VIDEO_WATCH(1);

    private final int value;

    private scoreproxy_subcmd(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
