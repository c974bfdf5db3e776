/*
 * Command number for the chat server; getValue returns 13081, the number this constant stands for
 * on the wire.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.ProtoEnum;

//  聊天服务器的cmd_type
public enum chatsvr_cmd_types implements ProtoEnum
{
  CMD_CHATSVR( 13081 );


  private final int value;


  private chatsvr_cmd_types( int value )
  {
    this.value = value;
  }


  @Override
  public int getValue()
  {
    return value;
  }
}
