/*
 * Wire protobuf enum holding one command constant; getValue returns the number it was declared
 * with.
 */
package com.tencent.qt.base.protocol.scoreproxy;

import com.squareup.wire.ProtoEnum;

public enum scoreproxy_cmd
        implements ProtoEnum
{
    CMD_SCORE_PROXY(13653);

    private final int value;

    private scoreproxy_cmd(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
