/*
 * Wire enum listing ten subcommand numbers, 1 through 10, in declaration order.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.ProtoEnum;

public enum cf_accountname_svr_subcmd
  implements ProtoEnum
{
  /**
   * Each ordinal happens to equal its value minus one, but only getValue() is sent. Reordering the
   * constants keeps the encoding unchanged, while changing a number does not.
   */
  SUBCMD_GET_USER_ACCOUNTNAME_LIST(1), SUBCMD_BIND_ACCOUNTNAME(2), SUBCMD_UNBIND_ACCOUNTNAME(3), SUBCMD_BATCH_GET_GAME_PROFILE(4), SUBCMD_UPDATE_USER_SOCIAL_PROFILE(
    5), SUBCMD_QUERY_CFAPP_FRIEND_RECOMMEND(6), SUBCMD_GET_USER_WXTOKEN_BY_CODE(7), SUBCMD_GET_USER_WXTOKEN_BY_CFM_OPENID(8), SUBCMD_CFM_USER_AUTH(9), SUBCMD_GET_USER_CFM_OPENID_BY_UIN(10);

  private final int value;

  private cf_accountname_svr_subcmd(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
