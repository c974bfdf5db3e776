/*
 * Enumerates two biz_context codes, 1 and 2; getValue returns the number sent on the wire.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.ProtoEnum;

public enum biz_context_types
  implements ProtoEnum
{
  BIZ_CONTEXT_TYPY_MCF_SCORE_CENTER(1),
  BIZ_CONTEXT_TYPY_MCF_SIGNIN_RESPONSE(2);

  private final int value;

  private biz_context_types(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
