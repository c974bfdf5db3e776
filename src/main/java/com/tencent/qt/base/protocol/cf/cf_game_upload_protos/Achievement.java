/*
 * Names two achievement kinds, Mvp and ACE, whose integer codes 1 and 2 are returned by getValue.
 */
package com.tencent.qt.base.protocol.cf.cf_game_upload_protos;

import com.squareup.wire.ProtoEnum;

public enum Achievement
  implements ProtoEnum
{
  Mvp(1),  ACE(2);
  
  private final int value;
  
  private Achievement(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
