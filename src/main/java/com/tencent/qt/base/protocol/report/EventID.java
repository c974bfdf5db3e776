/*
 * Wire protobuf enum listing fifteen event kinds numbered 1 to 15 in declaration order, each
 * getValue returning that number. EventInfo stores event_id as a plain UINT32 Integer, so the
 * number, not the constant, goes into that field. No constant uses 0, the value EventInfo declares
 * as its event_id default.
 */
package com.tencent.qt.base.protocol.report;

import com.squareup.wire.ProtoEnum;

public enum EventID
        implements ProtoEnum
{
    EventID_CFLogin_PC_GameArea(1),
    EventID_CFLogin_MOBILE_GameArea(2),
    EventID_CFChange_PC_GameArea(3),
    EventID_CFChange_MOBILE_GameArea(4),
    EventID_CFCAccount_PC_GameArea(5),
    EventID_CFCAccount_MOBILE_GameArea(6),
    EventID_CFLogin_WEB_GameArea(7),
    EventID_CFChange_WEB_GameArea(8),
    EventID_CFCAccount_WEB_GameArea(9),
    EventID_CFLoginApp_PC(10),
    EventID_CFLoginApp_MOBILE(11),
    EventID_CFLoginApp_WEB(12),
    EventID_CFDisconnected_PC(13),
    EventID_CFDisconnected_MOBILE(14),
    EventID_CFDisconnected_WEB(15);

    private final int value;

    private EventID(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
