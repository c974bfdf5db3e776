/*
 * Subcommand numbers for the chat server, grouped by range in their values: sends from 0x01 to
 * 0x20, queries from 0x31 to 0x34, and sequence updates at 0x51 and 0x52. getValue returns the
 * number for each constant, and no constant here fills the gaps between those values.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.ProtoEnum;

//  聊天服务器子命令
public enum chatsvr_subcmd_types implements ProtoEnum
{
  //  聊天私聊会话消息请求/响应
  SUBMCD_SEND_CHAT_SESSION_MESSAGE( 0x01 ),

  //  用户QQ号发送消息/响应
  SUBMCD_SEND_USER_MESSAGE( 0x11 ),

  //  聊天会话组发送消息接口
  SUBMCD_SEND_GROUP_MESSAGE( 0x12 ),

  //  外部APP发消息
  SUBMCD_SEND_OPEN_APP_MESSAGE( 0x14 ),

  //  外部APP发消息
  SUBMCD_SEND_OPEN_APP_MESSAGE_EX( 0x15 ),

  //  团队消息
  SUBMCD_SEND_TEAM_MESSAGE( 0x18 ),

  //  临时会话消息
  SUBMCD_SEND_TMP_GROUP_MESSAGE( 0x20 ),

  //  查询聊天消息
  SUBMCD_QUERY_CHAT_MESSAGE( 0x31 ),

  //  查询最近聊天消息
  SUBMCD_QUERY_LATEST_CHAT_MESSAGE( 0x32 ),

  //  查询历史聊天会话消息
  SUBMCD_QUERY_HISTORY_CHAT_MESSAGE( 0x33 ),

  //  查询外部APP消息
  SUBMCD_QUERY_OPEN_APP_MESSAGE( 0x34 ),

  //  更新范围内的消息序列号为已读状态
  SUBMCD_UPDATE_READED_MSG_SEQ( 0x51 ),

  //  更新范围内的消息序列号最大值
  SUBMCD_UPDATE_GOT_MSG_SEQ( 0x52 );

  private final int value;


  private chatsvr_subcmd_types( int value )
  {
    this.value = value;
  }


  @Override
  public int getValue()
  {
    return value;
  }
}
