/*
 * Wire protobuf enum with one constant whose getValue returns 1051 as its encoded number.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.ProtoEnum;

public enum herotimesvr_cmd_types
  implements ProtoEnum
{
  CMD_HEROTIMESVR(1051);
  
  private final int value;
  
  private herotimesvr_cmd_types(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
