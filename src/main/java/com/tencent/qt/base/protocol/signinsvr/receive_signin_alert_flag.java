/*
 * Enumerates the alert flag's two wire values, 1 for not open and 2 for open; 0 is not a member.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.ProtoEnum;

public enum receive_signin_alert_flag
  implements ProtoEnum
{
  RECEIVE_SIGNIN_ALERT_FLAG_NOT_OPEN(1),
  RECEIVE_SIGNIN_ALERT_FLAG_OPEN(2);

  private final int value;

  private receive_signin_alert_flag(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
