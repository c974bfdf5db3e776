/*
 * Enumerates the four sub-commands, numbered 1 to 4 in this order: check state, sign in, set alert
 * flag and get alert flag.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.ProtoEnum;

public enum signinsvr_subcmd_types
  implements ProtoEnum
{
  SUBCMD_CHECK_SIGNIN_STATE(1),
  SUBCMD_SIGNIN(2),
  SUBCMD_SET_RECEIVE_SIGNIN_ALERT_FLAG(3),
  SUBCMD_GET_RECEIVE_SIGNIN_ALERT_FLAG(4);

  private final int value;

  private signinsvr_subcmd_types(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
