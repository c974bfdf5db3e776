/*
 * Holds the single command number for the chat manager server, which Wire reads through getValue
 * when it encodes this enum.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.ProtoEnum;

public enum chatmgrsvr_cmd_types implements ProtoEnum {
    CMD_CHATMGRSVR(13095);

    private final int value;

    private chatmgrsvr_cmd_types(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
