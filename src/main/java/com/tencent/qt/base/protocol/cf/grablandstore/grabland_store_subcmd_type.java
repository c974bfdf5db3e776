/*
 * Sub-commands under the store command: 1 lists store goods and 2 exchanges user goods, each
 * exposed through getValue.
 */
package com.tencent.qt.base.protocol.cf.grablandstore;

import com.squareup.wire.ProtoEnum;

public enum grabland_store_subcmd_type implements ProtoEnum {
    SUBCMD_GET_STORE_GOODS_LIST(1),
    SUBCMD_EXCHANGE_USER_GOODS(2);

    private final int value;

    private grabland_store_subcmd_type(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
