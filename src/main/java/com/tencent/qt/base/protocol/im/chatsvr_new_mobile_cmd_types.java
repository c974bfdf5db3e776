/*
 * Wire protocol enum with one constant; getValue returns 13685, the number written when the enum
 * is encoded.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.ProtoEnum;

public enum chatsvr_new_mobile_cmd_types
        implements ProtoEnum
{
  CMD_CHATSVR_NEW_MOBILE(13685);

  private final int value;

  private chatsvr_new_mobile_cmd_types(int value) {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
