/*
 * Result codes for store replies, each mapped to its wire integer by getValue, where 0 means
 * success.
 */
package com.tencent.qt.base.protocol.cf.grablandstore;

import com.squareup.wire.ProtoEnum;

public enum grabland_store_retcode_type implements ProtoEnum {
    RET_OK(0),
    RET_ERR_GET_STORE_GOODS_LIST(1),
    RET_ERR_EXCHANGE_USER_CARD(2),
    RET_ERR_EXCHANGE_TEAM_CARD(3),
    RET_ERR_EXCHANGE_USER_CHEST(4),
    /**
     * The numbering jumps from 4 to 20, so lookups by value must not assume a contiguous range.
     */
    RET_ERR_USER_NO_ENOUGH_CLIP(20),
    RET_ERR_TEAM_NO_ENOUGH_CLIP(21),
    RET_ERR_GOODS_NOT_EXIST(22);

    private final int value;

    private grabland_store_retcode_type(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
