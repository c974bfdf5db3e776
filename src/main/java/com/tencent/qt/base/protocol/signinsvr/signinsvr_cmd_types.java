/*
 * Holds the single command number for this service, which Wire reads through getValue.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.ProtoEnum;

public enum signinsvr_cmd_types
  implements ProtoEnum
{
  CMD_SIGNIN_SVR(13635);

  private final int value;

  private signinsvr_cmd_types(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
