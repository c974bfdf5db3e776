/*
 * Result codes carried as numbers in the responses' result field. RESULT_OK is 0, the same as the
 * responses' DEFAULT_RESULT.
 */
package com.qt.qq.chatroommgrsvr;

import com.squareup.wire.ProtoEnum;

public enum chatroommgrsvr_result implements ProtoEnum {
  RESULT_OK(0),
  RESULT_ERROR(1),
  RESULT_CHAT_ROOM_CLOSED(2),
  ;

  private final int value;

  private chatroommgrsvr_result(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
