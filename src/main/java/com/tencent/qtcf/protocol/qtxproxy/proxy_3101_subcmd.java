/*
 * Maps proxy subcommands to wire integers through getValue. No constant uses 1 or 9, and ordinals
 * never match values: SUBCMD_PROXY_LOGOUT has ordinal 0 but value 2.
 */
package com.tencent.qtcf.protocol.qtxproxy;

import com.squareup.wire.ProtoEnum;

public enum proxy_3101_subcmd implements ProtoEnum
{
    SUBCMD_PROXY_LOGOUT(2),
    SUBCMD_PROXY_JOIN(3),
    SUBCMD_PROXY_HELLO(4),
    SUBCMD_PROXY_PULL_RECOMMEND_ROOM(5),
    SUBCMD_PROXY_PULL_RECOMMEND_TYPE_LIST(6),
    SUBCMD_PROXY_UPDATE_TOKEN(7),
    SUBCMD_PROXY_PEND(8),
    SUBCMD_PROXY_REPORT_AREADID(10),
    SUBCMD_PROXY_REPORT_ILLEGAL_CONTENT(11),
    SUBCMD_PROXY_HELLO_FEICHE(12);
    
    private final int value;

    private proxy_3101_subcmd(int value2)
    {
        this.value = value2;
    }

    @Override
    public int getValue()
    {
        return this.value;
    }
}
