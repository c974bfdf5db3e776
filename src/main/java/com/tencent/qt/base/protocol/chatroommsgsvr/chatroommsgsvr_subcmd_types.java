/*
 * Wire protobuf enum of chat room message server sub-command numbers; getValue returns the number
 * used on the wire.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.ProtoEnum;

public enum chatroommsgsvr_subcmd_types
    implements ProtoEnum
{
    SUBCMD_SEND_CHAT_MGS(1),
    SUBCMD_SET_MSG_PUSH_FLAG(2),
    SUBCMD_SEND_CHAT_MGS_BY_SERVER(3),
    SUBCMD_GET_SPECIAL_MSG(4),
    /**
     * Each _CF constant from 17 to 20 equals the matching base command from 1 to 4 plus 16.
     */
    SUBCMD_SEND_CHAT_MGS_CF(17),

    SUBCMD_SET_MSG_PUSH_FLAG_CF(18),

    SUBCMD_SEND_CHAT_MGS_BY_SERVER_CF(19),

    SUBCMD_GET_SPECIAL_MSG_CF(20),

    /**
     * Values 128 and 129 form a separate block above 17 to 20.
     */
    INNER_SUBCMD_SEND_CAHT_MSG(128),
    INNER_SUBCMD_SEND_CAHT_MSG_BY_SERVER(129);

    private final int value;

    private chatroommsgsvr_subcmd_types(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue()
    {
        return this.value;
    }
}
