/*
 * Holds a single command base number, 13080, which getValue returns for Wire encoding.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum profilesvr_game_cycle_cmd_types
  implements ProtoEnum
{
  CMD_GAME_CYCLE_BASE(13080);
  
  private final int value;
  
  private profilesvr_game_cycle_cmd_types(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
