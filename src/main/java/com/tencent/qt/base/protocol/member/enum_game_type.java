/*
 * Game type enum with one entry, whose wire number is 1, returned by getValue.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum enum_game_type
  implements ProtoEnum
{
  enum_game_type_cfm(1);
  
  private final int value;
  
  private enum_game_type(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
