/*
 * Holds the single top-level command number, 592, for friend-recommendation messages; getValue
 * supplies the number Wire encodes.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.ProtoEnum;

public enum friend_recommend_cmd_types implements ProtoEnum {
    CMD_FRIEND_RECOMMEND(592);
    
    private final int value;
    
    private friend_recommend_cmd_types(int value) {
        this.value = value;
    }
    
    public int getValue() { return value; }
}
