/*
 * Session kinds as a protobuf enum, each constant carrying the number that getValue returns for
 * the wire.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum SessionType
  implements ProtoEnum
{
  /**
   * Values run 1 through 10 and differ from ordinals: Sess1VS1 is ordinal 0 but value 1.
   */
  Sess1VS1(1),
  SessMultiUser(2),
  SessLegion(3),
  SessPublic(4),
  SessApp(5),
  SessService(6),
  SessTeam(7),
  SessLbsMultiUser(8),
  SessCfm1v1(9),
  SessCfmGroup(10);

  private final int value;

  private SessionType(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
