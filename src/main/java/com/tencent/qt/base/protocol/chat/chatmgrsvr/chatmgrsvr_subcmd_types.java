/*
 * Lists the chat manager sub-command numbers as a Wire ProtoEnum. Each constant carries the fixed
 * number that getValue reports and that Wire writes on the wire.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.ProtoEnum;

public enum chatmgrsvr_subcmd_types
  implements ProtoEnum
{
  SUBMCD_CREATE_CHAT_SESSION(1),
  SUBMCD_DELETE_CHAT_SESSION(2),
  SUBMCD_MODIFY_CHAT_SESSION(3),
  SUBMCD_QUERY_CHAT_SESSION(4),
  SUBMCD_QUERY_NEW_CHAT_SESSION(5),
  SUBMCD_QUERY_CF_BATTLE_TEAM_SESSION(6),
  SUBMCD_SET_SESSION_MSG_IGNORE_FLAG(7),
  SUBMCD_GET_IGNORE_SESSION(8),
  SUBMCD_QUERY_SPEED_TEAM_SESSION(9),
  SUBMCD_GET_CHAT_SESSION_INFO(10),
  SUBMCD_APPEND_CHAT_MEMBER(17),
  SUBMCD_DELETE_CHAT_MEMBER(18),
  SUBMCD_MODIFY_CHAT_MEMBER(19),
  SUBMCD_QUERY_CF_BATTLE_TEAM_INFO(48),
  SUBMCD_SET_SESSION_MSG_IGNORE_POLICY(64),
  SUBMCD_GET_SESSION_MSG_IGNORE_POLICY(65);
  
  /**
   * Wire number of the constant, which is not its ordinal: SUBMCD_APPEND_CHAT_MEMBER has ordinal
   * 10 but value 17.
   */
  private final int value;
  
  private chatmgrsvr_subcmd_types(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
