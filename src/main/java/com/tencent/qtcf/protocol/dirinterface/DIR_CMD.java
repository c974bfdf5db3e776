/*
 * Maps each directory command to its wire number, and getValue hands that number to Wire when it
 * encodes and decodes.
 */
package com.tencent.qtcf.protocol.dirinterface;

import com.squareup.wire.ProtoEnum;

public enum DIR_CMD implements ProtoEnum {
  CMD_DIR_ROOM_OPERATION(384),
  CMD_DIR_NEW_ENTER_ROOM(12804),
  CMD_DIR_NEW_ROOM_USER_INFO(13057),
  CMD_DIR_LOGIN_INFO(13075);

  private final int value;

  private DIR_CMD(int value) {
    this.value = value;
  }

  public int getValue() {
    return this.value;
  }
}
