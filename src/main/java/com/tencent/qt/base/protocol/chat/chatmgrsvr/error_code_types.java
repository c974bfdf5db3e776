/*
 * Maps chat manager result codes to their wire numbers as a Wire ProtoEnum; getValue returns the
 * number given in each constant.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.ProtoEnum;

public enum error_code_types
  implements ProtoEnum
{
  RESULT_OK(0),
  RESULT_SYSTEM_ERROR(1),
  RESULT_PARAMETER_ERROR(2),
  RESULT_USER_NOT_IN_SESSION(7),
  RESULT_SESSION_NOT_EXIST(8),
  RESULT_CHECK_FRIEND_RELATION_FAILED(10),
  RESULT_NEED_IDENTIFY_CODE(32),
  RESULT_IDENTIFY_CODE_ERROR(33),
  RESULT_HAS_DIRTY_WORD_ERROR(34),
  RESULT_CHAT_NAME_TOO_LONG_ERROR(35),
  RESULT_INNER_SERVER_TIMEOUT_ERROR(36),
  RESULT_TOO_MANY_MEMBER_IN_SESSION(4096);
  
  /**
   * Differs from the ordinal once the numbering skips: RESULT_USER_NOT_IN_SESSION is ordinal 3 but
   * value 7.
   */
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
