/*
 * Maps two activity subcommands to the fixed wire numbers 80 and 81, which getValue returns for
 * protocol encoding.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.ProtoEnum;

public enum _activity_subcmd_type
  implements ProtoEnum
{
  SUBCMD_TASK_DONE(80),  SUBCMD_GET_TASK_FLAG(81);
  
  private final int value;
  
  private _activity_subcmd_type(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
