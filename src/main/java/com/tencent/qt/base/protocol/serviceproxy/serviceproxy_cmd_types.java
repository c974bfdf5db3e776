/*
 * Command numbers for service-proxy packets, exposed to Wire through getValue as the exact
 * integers sent on the wire.
 */
package com.tencent.qt.base.protocol.serviceproxy;

import com.squareup.wire.ProtoEnum;

public enum serviceproxy_cmd_types
    implements ProtoEnum
{
	CMD_SERVICEPROXY(5376),
	CMD_SERVICEPROXY_ONLINE(5377);

    private final int value;

    private serviceproxy_cmd_types(int value) { this.value = value;}

    public int getValue()
    {
        return this.value;
    }
}
