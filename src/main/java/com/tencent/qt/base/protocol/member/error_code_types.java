/*
 * Maps result codes to wire numbers: 0 for OK, 1 for a system error, 2 for a parameter error.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum error_code_types
  implements ProtoEnum
{
  RESULT_OK(0),  RESULT_SYSTEM_ERROR(1),  RESULT_PARAMETER_ERROR(2);
  
  private final int value;
  
  private error_code_types(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
