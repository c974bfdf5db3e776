/*
 * Command number for this server. getValue returns 13624 as is, with no mapping.
 */
package com.qt.qq.chatroommgrsvr;

import com.squareup.wire.ProtoEnum;

public enum chatroommgrsvr_cmd_types implements ProtoEnum {
  CMD_CHAT_ROOM_MGR_SVR(13624),
  ;

  private final int value;

  private chatroommgrsvr_cmd_types(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
