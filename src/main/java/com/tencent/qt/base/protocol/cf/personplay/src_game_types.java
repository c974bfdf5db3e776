/*
 * Two-constant Wire ProtoEnum numbered 1 and 2, whose getValue gives the integer written when
 * encoding.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.ProtoEnum;

public enum src_game_types
  implements ProtoEnum
{
  SRC_GAME_CF(1),
  SRC_GAME_CFM(2);
  
  private final int value;
  
  private src_game_types(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
