/*
 * Maps four subcommands to the wire values 1 to 4, declared in order, so each value is its ordinal
 * plus one.
 */
package com.tencent.qtcf.protocol.qtxproxy;

import com.squareup.wire.ProtoEnum;

public enum proxy_3102_subcmd implements ProtoEnum
{
    SUBCMD_PROXY_LOGIN_KICKOFF(1),
    SUBCMD_PROXY_USER_TIME_OUT(2),
    SUBCMD_CHECK_LOGIN_SESS(3),
    SUBCMD_PUSH_BY_MULTI_FILTER(4);
    
    private final int value;

    private proxy_3102_subcmd(int value2)
    {
        this.value = value2;
    }

    @Override
    public int getValue()
    {
        return this.value;
    }
}
