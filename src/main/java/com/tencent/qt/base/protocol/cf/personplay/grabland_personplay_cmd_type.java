/*
 * Holds the single command number 1033, CMD_GRABLAND_PERSONPLAY, which getValue exposes for
 * protocol encoding.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.ProtoEnum;

public enum grabland_personplay_cmd_type
  implements ProtoEnum
{
  CMD_GRABLAND_PERSONPLAY(1033);
  
  private final int value;
  
  private grabland_personplay_cmd_type(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
