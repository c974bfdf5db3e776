/*
 * Command code 24578, which each account-bind protocol here returns from getCmd alongside a
 * subcmd_types value.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.ProtoEnum;

public enum cmd_types implements ProtoEnum {
  CMD_MUSERCENTER(24578);
  
  
  private final int value;

  private cmd_types(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
