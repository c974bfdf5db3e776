/*
 * Maps SUBCMD_USER_RECORD_PK and SUBCMD_GET_RECORD_RANK to wire numbers 32 and 33, which getValue
 * exposes.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.ProtoEnum;

public enum _record_pk_rank_subcmd_type
  implements ProtoEnum
{
  SUBCMD_USER_RECORD_PK(32),  SUBCMD_GET_RECORD_RANK(33);
  
  private final int value;
  
  private _record_pk_rank_subcmd_type(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
