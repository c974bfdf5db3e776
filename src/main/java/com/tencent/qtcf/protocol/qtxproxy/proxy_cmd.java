/*
 * Top-level command codes for the wire; 12544, 12545 and 12546 are 0x3100, 0x3101 and 0x3102 in
 * hex.
 */
package com.tencent.qtcf.protocol.qtxproxy;

import com.squareup.wire.ProtoEnum;

public enum proxy_cmd implements ProtoEnum
{
    CMD_PROXY_LOGIN(12544),
    CMD_PROXY(12545),
    CMD_PROXY_BROADCAST(12546);
    
    private final int value;

    private proxy_cmd(int value2)
    {
        this.value = value2;
    }

    @Override
    public int getValue()
    {
        return this.value;
    }
}
