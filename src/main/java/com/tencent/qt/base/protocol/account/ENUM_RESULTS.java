/*
 * Lists result codes with their wire values. getValue returns the value used when the code is
 * encoded.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.ProtoEnum;

/**
 * 返回码
 */
public enum ENUM_RESULTS implements ProtoEnum {
    /**
     * fresh token 无效
     */
    ret_fresh_token_invalid(203),
    ret_no_wx_openid(204)
;
    
    private final int value;
    
    ENUM_RESULTS(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
