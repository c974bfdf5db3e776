/*
 * Wire protobuf enum of feedback sub-command numbers, running from 1 to 7 without gaps, with each
 * constant giving its number through getValue.
 */
package com.tencent.qt.base.protocol.feedback;

import com.squareup.wire.ProtoEnum;

public enum _subcmd_type
    implements ProtoEnum
{
    SUBCMD_FEEDBACK_LOLAPP_ADD(1),
    SUBCMD_FEEDBACK_SPEEDSNS_ADD(2),
    SUBCMD_FEEDBACK_YULONG_ADD(3),
    SUBCMD_FEEDBACK_QQGAME_LIVE(4),
    SUBCMD_FEEDBACK_LOLAPP_IOS_ADD(5),
    SUBCMD_FEEDBACK_CFAPP_ANDROID_ADD(6),
    SUBCMD_FEEDBACK_CFAPP_IOS_ADD(7);

    private final int value;

    private _subcmd_type(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue()
    {
        return this.value;
    }
}
