/*
 * Single command number for the push server; getValue returns 0x3203 for CMD_PUSHSVR.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.ProtoEnum;

//  消息推送服务器的cmd_type
public enum pushsvr_cmd_types implements ProtoEnum
{
  CMD_PUSHSVR( 0x3203 );


  private final int value;


  private pushsvr_cmd_types( int value )
  {
    this.value = value;
  }


  @Override
  public int getValue()
  {
    return value;
  }
}
