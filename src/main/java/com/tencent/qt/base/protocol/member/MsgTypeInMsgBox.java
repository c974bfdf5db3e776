/*
 * Protobuf enum whose sparse wire values (1, 10, 11, 1000) are returned by getValue, not the
 * ordinal.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum MsgTypeInMsgBox
  implements ProtoEnum
{
  MsgBox_QTSns(1),
  MsgBox_MLolSns(10),
  MsgBox_SpeedSns(11),
  MsgBox_MLolBizTrans(1000);

  private final int value;

  private MsgTypeInMsgBox(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
