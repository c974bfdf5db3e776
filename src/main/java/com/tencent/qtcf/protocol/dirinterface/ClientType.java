/*
 * Lists the client kinds a directory request can name, each mapped to the number Wire writes for
 * it.
 */
package com.tencent.qtcf.protocol.dirinterface;

import com.squareup.wire.ProtoEnum;

public enum ClientType implements ProtoEnum {
  CLIENT_TYPE_PC_CLIENT(0),
  CLIENT_TYPE_GAME_EMBED(1),
  CLIENT_TYPE_MOBILE(2),
  CLIENT_TYPE_WEB(3);

  private final int value;

  ClientType(int value) {
    this.value = value;
  }

  public int getValue() {
    return this.value;
  }
}
