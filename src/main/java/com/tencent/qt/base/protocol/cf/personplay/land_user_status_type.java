/*
 * Wire ProtoEnum with three status constants numbered 1, 2 and 3; getValue returns that number for
 * encoding.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.ProtoEnum;

public enum land_user_status_type
  implements ProtoEnum
{
  LAND_STATUS_EMPTY(1),
  LAND_STATUS_OWN(2),
  LAND_STATUS_OTHER(3);
  
  private final int value;
  
  private land_user_status_type(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
