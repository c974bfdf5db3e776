/*
 * Lists the result codes that messageboard responses carry, each tied to the fixed number that
 * Wire's ProtoEnum writes on the wire.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.ProtoEnum;

public enum ErrCode
  implements ProtoEnum
{
  ERR_CODE_OK(0),

  ERR_CODE_SERVER_ERR(1),

  ERR_CODE_SERVER_TIMEOUT(2),

  ERR_CODE_DATA_NOT_EXIST(3),

  ERR_CODE_INVALID_INPUT(4),

  ERR_CODE_INVALID_OP(5),

  ERR_CODE_DIRTY_WORD(6),

  ERR_CODE_INVALID_LENGTH(7),

  ERR_CODE_INVALID_TIME_INTERVAL(8),

  ERR_CODE_INVALID_FORBID_WORD(9);

  /**
   * The wire number; for example, ERR_CODE_DIRTY_WORD encodes as 6.
   */
  private final int value;

  private ErrCode(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
