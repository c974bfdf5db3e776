/*
 * Subcommand numbers for the push server: 0x01 to 0x03 for pushing and for storing or fetching
 * message extension data, and 0x11 to 0x14 for pushes aimed at Android, iOS and QTX; getValue
 * returns each number.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.ProtoEnum;

//  消息推送服务器子命令
public enum pushsvr_subcmd_types implements ProtoEnum
{
  //  APP推送消息接口
  SUBMCD_PUSH_MESSAGE( 0x01 ),

  //  保存消息扩展数据
  SUBMCD_STORE_MESSAGE_EXT( 0x02 ),

  //  获取消息扩展数据
  SUBMCD_RETRIEVE_MESSAGE_EXT( 0x03 ),

  //  Android APP推送消息接口
  SUBMCD_PUSH_MESSAGE_ANDROID( 0x11 ),

  //  IOS APP推送消息接口
  SUBMCD_PUSH_MESSAGE_IOS( 0x12 ),

  //  QTX AP接口
  SUBMCD_PUSH_MESSAGE_QTX( 0x13 ),

  //  QTX AP接口
  SUBMCD_PUSH_MESSAGE_QTX_EX( 0x14 );

  private final int value;


  private pushsvr_subcmd_types( int value )
  {
    this.value = value;
  }


  @Override
  public int getValue()
  {
    return value;
  }
}
