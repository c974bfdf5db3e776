/*
 * Sub-command codes 1 to 6 under the account-bind command. Each protocol returns one of them
 * through getValue from getSubCmd to pick the server operation.
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.ProtoEnum;

public enum subcmd_types implements ProtoEnum {
  SUBCMD_REG_USER_ID(0x0001), //向平台注册用户ID
  SUBCMD_SET_USER_PROFILE(0x0002), //用户信息设置接口
  SUBCMD_GET_USER_PROFILE(0x03), //用户信息获取接口
  SUBCMD_GET_USER_GAME_PROFILE_STATE(0x04), //用户游戏绑定状态查询接口
  SUBCMD_CANCEL_USER_GAME_PROFILE(0x05), //用户游戏解绑定接口
  SUBCMD_GET_USER_PROFILE_LIST(0x06); //批量获取用户基本信息

  private final int value;

  private subcmd_types(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
