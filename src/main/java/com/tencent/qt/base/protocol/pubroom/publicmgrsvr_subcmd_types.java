/*
 * Lists eight subcommand codes, numbered 1 to 8 in declaration order, each exposed through
 * getValue as ProtoEnum requires. The codes are unique, so each number maps to exactly one
 * constant.
 */
package com.tencent.qt.base.protocol.pubroom;

import com.squareup.wire.ProtoEnum;

public enum publicmgrsvr_subcmd_types
    implements ProtoEnum {
    SUBCMD_GET_PUBLIC_PROFILE(1),
    SUBCMD_GET_PUBLIC_LIST(2),
    SUBCMD_CLIENT_SEND_PUBLIC_ACCOUNT_MSG(3),
    SUBCMD_PUBLIC_ACCOUNT_SEND_CLIENT_MSG(4),
    SUBCMD_GET_PUBLIC_LIST_V2(5),
    SUBCMD_GET_APP_LIST(6),
    SUBCMD_GET_DEFAULT_EXTEND_TAB(7),
    SUBCMD_PUBLIC_ACCOUNT_SEND_GLOBAL_MSG(8);

    private final int value;

    private publicmgrsvr_subcmd_types(int value) {
        this.value = value;
    }

    /**
     * Return the constant value of this enum.
     */
    public int getValue() {
        return value;
    }
}
