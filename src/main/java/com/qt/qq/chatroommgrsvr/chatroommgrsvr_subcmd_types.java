/*
 * Sub-command numbers for enter, join, quit and hello. Each _CF value is its plain counterpart
 * plus 16; for example, SUBCMD_JOIN_CHAT_ROOM is 2 and SUBCMD_JOIN_CHAT_ROOM_CF is 18.
 */
package com.qt.qq.chatroommgrsvr;

import com.squareup.wire.ProtoEnum;

public enum chatroommgrsvr_subcmd_types implements ProtoEnum {
  SUBCMD_ENTER_CHAT_ROOM(1),
  SUBCMD_JOIN_CHAT_ROOM(2),
  SUBCMD_QUIT_CHAT_ROOM(3),
  SUBCMD_CHAT_ROOM_HELLO(4),
  SUBCMD_ENTER_CHAT_ROOM_CF(17),
  SUBCMD_JOIN_CHAT_ROOM_CF(18),
  SUBCMD_QUIT_CHAT_ROOM_CF(19),
  SUBCMD_CHAT_ROOM_HELLO_CF(20),
  ;

  private final int value;

  private chatroommgrsvr_subcmd_types(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
