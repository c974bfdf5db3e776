/*
 * Protobuf enum whose two constants map to wire values 0 and 1 through getValue.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum MsgFlagInMsgBox
  implements ProtoEnum
{
  MsgFlagReadAlready(0),
  MsgFlagNoRead(1);

  private final int value;

  private MsgFlagInMsgBox(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
