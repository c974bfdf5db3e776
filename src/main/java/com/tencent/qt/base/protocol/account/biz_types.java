/*
 * Wire enum whose one constant carries the number 1 as its encoded value.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.ProtoEnum;

public enum biz_types
  implements ProtoEnum
{
  BIZ_TYPE_MCF(1);

  private final int value;

  private biz_types(int value)
  {
    this.value = value;
  }

  /**
   * Wire encodes getValue(), not the ordinal, so inserting constants is safe.
   */
  public int getValue()
  {
    return this.value;
  }
}
