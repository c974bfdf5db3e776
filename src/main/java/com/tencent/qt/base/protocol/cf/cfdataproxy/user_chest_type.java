/*
 * Protobuf enum of three chest types numbered 1 to 3; getValue returns the number written on the
 * wire, not the ordinal.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.ProtoEnum;

public enum user_chest_type
  implements ProtoEnum
{
  CHEST_TYPE_RECRUIT(1),

  CHEST_TYPE_NORMAL(2),

  CHEST_TYPE_BEST(3);

  private final int value;

  private user_chest_type(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
