/*
 * Defines the single command number for this protocol group, returned by getValue as ProtoEnum
 * requires.
 */
package com.tencent.qt.base.protocol.cf.cf_game_upload_protos;

import com.squareup.wire.ProtoEnum;

public enum _cmd_type
  implements ProtoEnum
{
  CMD_CF_GAME_UPLOAD(1097);
  
  private final int value;
  
  private _cmd_type(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
