/*
 * Protobuf enum used as a named constant: its one member carries the number 10 through getValue.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.ProtoEnum;

public enum land_notice_limits
  implements ProtoEnum
{
  MAX_LAND_NOTICE_NUM(10);

  private final int value;

  private land_notice_limits(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
