/*
 * Numbers the upload-battle-flow and query-battle-flow subcommands 1 and 2, returning each through
 * getValue as ProtoEnum requires.
 */
package com.tencent.qt.base.protocol.cf.cf_game_upload_protos;

import com.squareup.wire.ProtoEnum;

public enum _subcmd_type
  implements ProtoEnum
{
  SUBCMD_UPLOAD_BATTLE_FLOW(1),  SUBCMD_QUERY_BATTLE_FLOW(2);
  
  private final int value;
  
  private _subcmd_type(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
