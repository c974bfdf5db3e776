/*
 * Wire protobuf enum of three subcommand numbers, 2 to 4; getValue returns these numbers, not the
 * ordinals 0 to 2.
 */
package com.tencent.qt.base.protocol.member.qqtips;

import com.squareup.wire.ProtoEnum;

public enum QQTipsProxySubCMD implements ProtoEnum {
    CMD_InviteQQFriendToRoom(2),
    CMD_InviteQTXFriendUseApp(3),
    CMD_InviteQQFriendUseCFApp(4);

    private final int value;

    private QQTipsProxySubCMD(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
