/*
 * Message kinds for chat messages, where getValue returns the number written on the wire: 0 for
 * plain text and 1 for system messages.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.ProtoEnum;

public enum chat_msg_types implements ProtoEnum
{
  //  聊天文本消息 (默认值)
  CHAT_MSG_TYPE_DEFAULT( 0 ),

  //  系统消息
  CHAT_MSG_TYPE_SYSTEM_MESSEGE( 1 );


  private final int value;


  private chat_msg_types( int value )
  {
    this.value = value;
  }


  @Override
  public int getValue()
  {
    return value;
  }
}
