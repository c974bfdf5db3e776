/*
 * Enumerates whether to show the setting entrance: 1 means no and 2 means yes, read through
 * getValue.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.ProtoEnum;

public enum show_set_receive_signin_alert_flag_entrance
  implements ProtoEnum
{
  NO_SHOW_SET_ENTRANCE(1),
  SHOW_SET_ENTRANCE(2);

  private final int value;

  private show_set_receive_signin_alert_flag_entrance(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
