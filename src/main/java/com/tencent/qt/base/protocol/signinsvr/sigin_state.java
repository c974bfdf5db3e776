/*
 * Enumerates the sign-in state as 1 for not signed in and 2 for done, with getValue giving the
 * wire number.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.ProtoEnum;

public enum sigin_state
  implements ProtoEnum
{
  SIGIN_STATE_NO_SIGNIN(1),
  SIGIN_STATE_DONE(2);

  private final int value;

  private sigin_state(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
