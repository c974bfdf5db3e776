/*
 * Enumerates the single business type, whose wire value 1 is returned by getValue.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.ProtoEnum;

public enum biz_types
  implements ProtoEnum
{
  BIZ_TYPE_MCF_SIGNIN(1);

  private final int value;

  private biz_types(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
