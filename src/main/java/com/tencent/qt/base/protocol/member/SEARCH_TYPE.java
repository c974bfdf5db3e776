package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum SEARCH_TYPE
  implements ProtoEnum
{
  SEARCH_USER_ID(1),
  SEARCH_USER_NAME(2),
  SEARCH_QT_ID(3);

  private final int value;

  private SEARCH_TYPE(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
