/*
 * Enumerates the result codes returned by getValue: 0 for success and 1 for error.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.ProtoEnum;

public enum ret_code
  implements ProtoEnum
{
  RET_OK(0),
  RET_ERROR(1);

  private final int value;

  private ret_code(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
