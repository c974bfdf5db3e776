/*
 * Wire protobuf enum of two report sources numbered 1 and 2; getValue returns the number written
 * on the wire.
 */
package com.tencent.qt.base.protocol.scoreproxy;

import com.squareup.wire.ProtoEnum;

public enum report_video_watch_source
        implements ProtoEnum
{
    REPORT_SOURCE_APP_CLIENT(1),
    REPORT_SOURCE_APP_OFFICIAL_WEB(2);

    private final int value;

    private report_video_watch_source(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
