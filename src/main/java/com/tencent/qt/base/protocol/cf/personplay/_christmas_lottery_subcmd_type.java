/*
 * Maps SUBCMD_CHRISTMAS_LOTTERY and SUBCMD_GET_LOTTERY_INFO to wire numbers 112 and 113, which
 * getValue returns for protocol encoding.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.ProtoEnum;

public enum _christmas_lottery_subcmd_type
  implements ProtoEnum
{
  SUBCMD_CHRISTMAS_LOTTERY(112),  SUBCMD_GET_LOTTERY_INFO(113);
  
  private final int value;
  
  private _christmas_lottery_subcmd_type(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
