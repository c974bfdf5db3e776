/*
 * Return codes for friend recommendation. Success is 0 and failure is -1, and getValue returns
 * that number.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.ProtoEnum;

public enum friend_recommend_return_code
  implements ProtoEnum
{
  RC_SUCC(0),  RC_FAIL(-1);
  
  private final int value;
  
  private friend_recommend_return_code(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
