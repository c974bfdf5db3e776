/*
 * Lists six account kinds as Wire protobuf enum constants, numbered 0 through 5; getValue returns
 * the integer that goes on the wire.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.ProtoEnum;

public enum AccountType
  implements ProtoEnum
{
  AccountType_QT(0),
  AccountType_QQ(1),
  AccountType_WeChat(2),
  AccountType_PtLogin(3),
  AccountType_Tourist(4),
  AccountType_WeChatCode(5);
  
  private final int value;
  
  private AccountType(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
