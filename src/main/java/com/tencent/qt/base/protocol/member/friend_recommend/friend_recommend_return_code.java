/*
 * Result codes for a friend-recommendation reply: success is 0 and both failure codes are
 * negative; getValue yields the number written on the wire.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.ProtoEnum;

public enum friend_recommend_return_code implements ProtoEnum {
    RC_SUCC(0),
    RC_FAIL(-1),
    REQ_ERR(-2);
    
    private final int value;
    
    private friend_recommend_return_code(int value) {
        this.value = value;
    }
    
    public int getValue() { return value; }
}
