/*
 * Two-state online flag, 0 offline and 1 online; the status fields of the invite_user messages are
 * declared as plain integers rather than as this enum.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.ProtoEnum;

/**
 * 好友状态
 */
public enum friend_status_code implements ProtoEnum {
    NOT_LINE(0),
    ON_LINE(1);
    
    private final int value;
    
    private friend_status_code(int value) {
        this.value = value;
    }
    
    public int getValue() { return value; }
}
