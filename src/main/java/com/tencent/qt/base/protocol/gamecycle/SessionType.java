/*
 * Wire protobuf enum of session type numbers 1 to 8 with no constant for 0; getValue returns the
 * number written to the wire.
 */
package com.tencent.qt.base.protocol.gamecycle;

import com.squareup.wire.ProtoEnum;

public enum SessionType
  implements ProtoEnum
{
  Sess1VS1(1),
  SessMultiUser(2),
  SessLegion(3),
  SessPublic(4),
  SessApp(5),
  SessService(6),
  SessTeam(7),
  SessLbsMultiUser(8);

  private final int value;

  private SessionType(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
