/*
 * Holds a single game identifier whose protobuf number, 20003, is the value getValue returns.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.ProtoEnum;

/** 
 * 游戏ID
 */
public enum game_id_types implements ProtoEnum {
    game_id_cfm(20003)  ;
	
    private final int value;

    private game_id_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
