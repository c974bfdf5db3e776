/*
 * Single-constant Wire ProtoEnum whose getValue returns the wire number 13364 for CMD_PHONE_BIZ.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.ProtoEnum;

public enum CMD_PHONE_BIZ_DEF
  implements ProtoEnum
{
  CMD_PHONE_BIZ(13364);
  
  private final int value;
  
  private CMD_PHONE_BIZ_DEF(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
