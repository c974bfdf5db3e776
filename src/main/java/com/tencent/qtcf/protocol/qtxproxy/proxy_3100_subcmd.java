/*
 * Maps each login subcommand to its wire integer through getValue. The constants are not in
 * numeric order, so ordinal() differs from getValue(): SUBCMD_PROXY_WEBQT_PTLOGIN has ordinal 2
 * but value 7.
 */
package com.tencent.qtcf.protocol.qtxproxy;

import com.squareup.wire.ProtoEnum;

public enum proxy_3100_subcmd implements ProtoEnum
{
    SUBCMD_PROXY_LOGIN(1),
    SUBCMD_PROXY_LOL_LOGIN(2),
    SUBCMD_PROXY_WEBQT_PTLOGIN(7),
    SUBCMD_PROXY_LOL_LOGIN_BY_QT_ACCOUNT(3),
    SUBCMD_PROXY_COMMON_LOGIN(4),
    SUBCMD_PROXY_LOGIN_AND_RECONNECT(5),
    SUBCMD_PROXY_BAND_AREAID(6),
    SUBCMD_PROXY_LOGIN_AND_RECONNECT_SEC(8);
    
    private final int value;

    private proxy_3100_subcmd(int value2)
    {
        this.value = value2;
    }

    @Override
    public int getValue()
    {
        return this.value;
    }
}
