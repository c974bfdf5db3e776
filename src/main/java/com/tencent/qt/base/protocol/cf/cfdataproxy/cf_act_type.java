/*
 * Protobuf enum with one constant, whose wire number, returned by getValue, is 1.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.ProtoEnum;

public enum cf_act_type
  implements ProtoEnum
{
  CF_ACT_TYPE_10_1(1);

  private final int value;

  private cf_act_type(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
